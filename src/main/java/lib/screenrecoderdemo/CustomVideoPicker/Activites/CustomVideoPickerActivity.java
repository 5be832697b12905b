/*
 * Lets the user pick one recorded video from a grid and hands it to TrimVideoActivity. onCreate
 * shows the progress bar, wires the views in init, and starts a VideoContent scan. The scan's
 * listener fills mDataList and then shows either the grid or the empty view. Taps on grid cells
 * reach the picker adapter's callback, which either clears the selection or puts the tapped item
 * into the adapter, and restyles the choose button to match. The choose button passes the picked
 * item's path, thumbnail and uri as extras and closes this screen; cancel only closes it.
 */
package lib.screenrecoderdemo.CustomVideoPicker.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ResourceUtils;

import java.util.ArrayList;

import lib.screenrecoderdemo.CustomVideoPicker.Adapters.CustomAdapterPicker;
import lib.screenrecoderdemo.Data.VideoContent;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.TrimTool.TrimVideoActivity;
import lib.screenrecoderdemo.UI.CustomGridView;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderAnalytics;
import lib.screenrecoderdemo.Utils.RecorderUtils;

public class CustomVideoPickerActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "CustomVideoPickerActivityLogs";
    LinearLayout choose_btn, cancel_btn;
    ImageView ok_icon;
    TextView ok_text;
    CustomGridView customGridView;
    CustomAdapterPicker customAdapterPicker;
    /**
     * Created on the first call to refreshData and reused by later scans.
     */
    public VideoContent scanner;
    private RelativeLayout mEmptyView;
    /**
     * Holds the scan results in grid order; positions reported by the adapter's callback index
     * into it.
     */
    private ArrayList<RecorderMediaModel> mDataList = new ArrayList<>();
    private View mProgressBar;

    /**
     * beforeScanner and scannerComplete bracket each scan, turning the progress bar on and then
     * off.
     */
    private final VideoContent.ScannerListener mScannerListener = new VideoContent.ScannerListener() {
        @Override
        public void beforeScanner() {
            startLoading();
        }

        @Override
        public void scannerComplete(ArrayList<RecorderMediaModel> mediaModels) {
            // Old results are dropped before the new ones are added, so a repeated scan does not
            // duplicate items.
            if (mDataList != null) {
                mDataList.clear();
            } else {
                mDataList = new ArrayList<>();
            }
            // mediaModels must be non-null here. An empty result shows the empty view, stops
            // loading and logs a files_count of 0 under the video event, then returns without
            // touching the adapter.
            if (mediaModels.isEmpty()) {
                showEmptyView();
                stopLoading();
                if (mediaModels.isEmpty()) {
                    RecorderAnalytics.getInstance().logEvent("video",
                            "files_count", 0);
                }
                return;
            }
            stopLoading();
            mDataList.addAll(mediaModels);
            showDataView();
        }
    };

    private void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        customGridView.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_file_layout);
        // Shown before init, so startLoading looks up the progress bar itself.
        startLoading();
        init();
        refreshData();
    }


    private void init() {
        mEmptyView = findViewById(R.id.empty_view);

        ok_icon = findViewById(R.id.ok_icon);
        ok_text = findViewById(R.id.ok_text);

        choose_btn = findViewById(R.id.choose_btn);
        cancel_btn = findViewById(R.id.cancel_btn);
        choose_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics report the full physical display size, including areas used by the system
        // bars.
        display.getRealMetrics(dm);

        customGridView = findViewById(R.id.grid_view);

        // Two columns are cut from the shorter screen side: half of it minus 17 dp. If 17 dp came
        // to 51 px on a 1080 by 2340 screen, each column would be 540 - 51 = 489 px. Using the
        // shorter side gives the same width in either orientation.
        int columnWidth = (Math.min(dm.heightPixels, dm.widthPixels) / 2) -
                RecorderUtils.INSTANT().dip2px(CustomVideoPickerActivity.this, 17);

        customGridView.setColumnWidth(columnWidth);
        customGridView.setHorizontalSpacing(RecorderUtils.INSTANT().dip2px(CustomVideoPickerActivity.this, 8));
        customAdapterPicker = new CustomAdapterPicker(this, columnWidth, new CustomAdapterPicker.AdapterInterface() {
            @Override
            public void onClick(int pos) {
                LUtils.INSTANT().d(TAG, "item clicked");
                // If getValue returns true for the tapped item, the whole selection is cleared and
                // the choose button is greyed. Otherwise that item is put into the adapter and the
                // button is marked ready. The grid is redrawn in both cases.
                if (customAdapterPicker.getValue(mDataList.get(pos))) {
                    LUtils.INSTANT().d(TAG, "Clear");
                    customAdapterPicker.clearSelected();
                    customAdapterPicker.notifyDataSetChanged();
                    unready();

                } else {
                    customAdapterPicker.put(mDataList.get(pos));
                    customAdapterPicker.notifyDataSetChanged();
                    ready();
                }

            }

        });
        customGridView.setAdapter(customAdapterPicker);
        customGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


    }

    /**
     * Only restyles the button; whether choosing goes ahead is decided in onClick from the
     * adapter.
     */
    public void ready() {
        ok_icon.setBackground(ResourceUtils.getDrawable(R.drawable.send));
        ok_text.setTextColor(getColor(R.color.edit_mode_text_color));
    }

    public void unready() {
        ok_icon.setBackground(ResourceUtils.getDrawable(R.drawable.send_un));
        ok_text.setTextColor(getColor(R.color.unselected_color));
    }

    private void showDataView() {
        customGridView.setVisibility(View.VISIBLE);
        hideEmptyView();
        // Hands the refreshed list to the adapter and redraws the grid.
        customAdapterPicker.notifyDataSetChanged(mDataList);
    }

    private void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }


    /**
     * Finds the progress bar on first use, because loading can start before init runs.
     */
    private void stopLoading() {
        if (mProgressBar == null) {
            mProgressBar = findViewById(R.id.progressBar);
        }
        mProgressBar.setVisibility(View.GONE);
    }

    private void startLoading() {
        if (mProgressBar == null) {
            mProgressBar = findViewById(R.id.progressBar);
        }
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void refreshData() {
        if (scanner == null) {
            scanner = new VideoContent();
        }
        // The listener's callbacks use views found in init, so a scan must start only after init
        // has run.
        scanner.scanRecorders(mScannerListener);
    }

    @Override
    public void onClick(View v) {

        // Acts only when customAdapterPicker.isEmpty() is false. All three extras come from the
        // same picked item, then finish removes this picker from the back stack.
        if (v.getId() == R.id.choose_btn && !customAdapterPicker.isEmpty()) {
            Intent intent = new Intent(CustomVideoPickerActivity.this, TrimVideoActivity.class);
            intent.putExtra("video", customAdapterPicker.getValue().path);
            intent.putExtra("data_string", customAdapterPicker.getValue().thumbnail);
            intent.putExtra("recordingFile", customAdapterPicker.getValue().uri);
            startActivity(intent);
            finish();
        }
        // Checked separately from the choose branch; cancel closes the screen without starting
        // another one.
        if (v.getId() == R.id.cancel_btn) {
            finish();
        }
    }
}
