/*
 * Shows the items found by TrashContent in a grid and lets the user pick some of them to restore
 * or delete permanently. onCreate registers the delete-consent launcher, builds the grid and
 * adapter in init, then refreshData starts a scan whose results reach mScannerListener and fill
 * mDataList. A long press enters edit mode; from then on taps toggle paths in mSelectedItem, which
 * the adapter also holds, while mDataMap keeps the matching TrashItem objects so restore and
 * delete can look them up by path. Restore removes each path's SPUtils key and broadcasts the file
 * as new media; delete runs DeleteRecordersTask, which on API 30+ hands off to the system consent
 * dialog and finishes in the launcher callback.
 */
package lib.screenrecoderdemo.Trash;

import android.app.ActionBar;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.collect.Maps;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import lib.screenrecoderdemo.Activities.ImagePreviewActivity;
import lib.screenrecoderdemo.Activities.PlayVideoActivity;
import lib.screenrecoderdemo.IronSourceAdsManager;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.Models.TrashItem;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.UI.CustomGridView;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderAnalytics;
import lib.screenrecoderdemo.Utils.RecorderUtils;

public class TrashActivity extends AppCompatActivity {

    /**
     * Fallback height-to-width ratio used by init when the display reports a zero dimension; it is
     * passed to TrashAdapter in place of a measured ratio.
     */
    private static final float DEFAULT_SCREEN_RATIO = 1.778F;
    private static final String TAG = "ScreenRecorderHomeActivityLogs";
    /**
     * Bound to the main looper so DeleteRecordersTask can post view updates from its background
     * thread.
     */
    final Handler HANDLER = new Handler(Looper.getMainLooper());
    Toolbar toolbar;
    ImageView restore_btn;
    ImageView mActionBarLeftIcon;
    ImageView mActionBarRightIcon;
    ImageView mActionBarBackIcon;
    /**
     * Created lazily by refreshData and reused on later scans.
     */
    public TrashContent trashScannerController;
    private CustomGridView mHeadGridView;
    private TrashAdapter mAdapter;
    private RelativeLayout mEmptyView;
    private TextView mActionBarLeft;
    private TextView restore_btn_text;
    private TextView mActionBarRight;
    private Handler mHandler;
    private View mProgressBar;
    /**
     * Paths of the selected items; the same set object is handed to the adapter, so wherever it is
     * replaced with a new set, setSelectedItem is called again to keep both in step.
     */
    private HashSet<String> mSelectedItem;
    /**
     * Grid positions index straight into this list, so it has to stay in the order the adapter
     * shows.
     */
    private ArrayList<TrashItem> mDataList = new ArrayList<>();
    private boolean mHasClickSendAction = false;
    private boolean mIsFromSendAction = false;
    private boolean mIsInAllSelectMode = false;
    private boolean mIsInEditMode;
    private TextView mActionBarTitle;
    /**
     * Rebuilds mDataList from a finished scan; beforeScanner shows the spinner and scannerComplete
     * hides it.
     */
    private final TrashListener mScannerListener = new TrashListener() {
        @Override
        public void beforeScanner() {
            startLoading();
        }

        @Override
        public void scannerComplete(ArrayList<TrashItem> itemModels) {
            if (mDataList != null) {
                mDataList.clear();
            } else {
                mDataList = new ArrayList<>();
            }
            // The spinner is hidden before the empty check, so it goes away on both outcomes.
            stopLoading();
            // A null or empty result leaves mDataList empty, logs a count of 0 and switches to the
            // empty view.
            if (itemModels == null || itemModels.isEmpty()) {
                showEmptyView();
                RecorderAnalytics.getInstance().logEvent("trash_activity", "files_count", 0);
                return;
            }
            // Keeps only selections whose path is still in the new scan: with {a, b} selected and
            // a scan returning a and c, tempSet ends as {a}, the adapter gets the new set and the
            // title shows one selected.
            if (mSelectedItem != null && !mSelectedItem.isEmpty()) {
                HashSet<String> tempSet = new HashSet<>();
                for (int i = 0; i < itemModels.size(); i++) {
                    TrashItem item = itemModels.get(i);
                    mDataList.add(item);
                    if (mSelectedItem.contains(item.path)) {
                        tempSet.add(item.path);
                        mDataMap.put(item.path, item);
                    }

                }
                mSelectedItem.clear();
                mSelectedItem = tempSet;
                mAdapter.setSelectedItem(mSelectedItem);
                updateActionBarTitle();
                RecorderAnalytics.getInstance().logEvent("trash_activity", "files_count", mDataList.size());
            } else {
                for (int i = 0; i < itemModels.size(); i++) {
                    TrashItem item = itemModels.get(i);
                    mDataList.add(item);
                }
            }
            showDataView();
        }

    };

    /**
     * Selected items keyed by path, kept alongside mSelectedItem; restore, both delete branches
     * and the consent callback walk or look up items here.
     */
    private final HashMap<String, TrashItem> mDataMap = new HashMap<>();

    /**
     * Returns the map's live values view, so calling clear() on it empties mDataMap itself; the
     * delete and restore code relies on this to drop the selection.
     */
    public Collection<TrashItem> getAllItems() {
        return mDataMap.values();
    }

    public TrashItem getItemByPath(String path) {
        return mDataMap.get(path);
    }

    private ActivityResultLauncher<IntentSenderRequest> deleteConsentLauncher;

    // On API 30+ deletion needs the user's consent through a system dialog.
    public void delete(ActivityResultLauncher<IntentSenderRequest> launch, ArrayList<Uri> files) {
        // Below API 30 this method does nothing; the pre-R branch of DeleteRecordersTask deletes
        // through the resolver instead. The consent result comes back in the callback registered
        // on deleteConsentLauncher in onCreate.
        ContentResolver resolver = getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(resolver, files);
            IntentSender sender = pendingIntent.getIntentSender();
            launch.launch(new IntentSenderRequest.Builder(sender).build());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trash_activity);
        IronSourceAdsManager.getInstance().showInterstitial(this, 0, true);
        toolbar = findViewById(R.id.toolbar);

        // Registered in onCreate because registerForActivityResult has to be called before the
        // activity is started. On RESULT_OK each item in mDataMap is rescanned by path and removed
        // from the adapter and mDataList; on any other result nothing is removed. Both outcomes
        // then empty mDataMap, leave edit mode and show the empty view if no items remain.
        deleteConsentLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Toast.makeText(this, getString(R.string.removed_file), Toast.LENGTH_SHORT).show();
                RecorderAnalytics.getInstance().logEvent("trash_activity", "file_deleted", getAllItems().size());
                for (TrashItem item : getAllItems()) {
                    RecorderUtils.INSTANT().scanfile(item.path, TrashActivity.this);
                    mAdapter.removeItem(item);
                    mDataList.remove(item);
                }
                mAdapter.clearSelected();
                RecorderUtils.INSTANT().sendTrashEvent(TrashActivity.this);

            } else {
                Toast.makeText(this, getString(R.string.failed_to_remove_file), Toast.LENGTH_SHORT).show();
                RecorderAnalytics.getInstance().logEvent("trash_activity", "failed_delete_files", getAllItems().size());

            }
            getAllItems().clear();
            cancelEdit();
            if (mDataList.isEmpty()) {
                showEmptyView();
            }
        });
        // Order matters: init creates mAdapter and the grid before refreshData starts the scan,
        // because scannerComplete uses the adapter.
        initActionBarInNormal();
        mHandler = new HomeHandler(this);
        startLoading();
        init();
        refreshData();
    }

    /**
     * Inflates the custom title view into the toolbar only while one of the three text views is
     * still null, so later calls reuse it; then sets the normal state with just the title and back
     * icon visible.
     */
    private void initActionBarInNormal() {
        if (mActionBarTitle == null || mActionBarLeft == null || mActionBarRight == null) {
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            View v = LayoutInflater.from(this).inflate(R.layout.edit_mode_title, null, false);
            mActionBarTitle = v.findViewById(R.id.title_text_view);
            mActionBarLeft = v.findViewById(R.id.left_btn);
            mActionBarRight = v.findViewById(R.id.right_btn);
            mActionBarLeftIcon = v.findViewById(R.id.left_btn_icon);
            mActionBarBackIcon = v.findViewById(R.id.back_btn);
            restore_btn = v.findViewById(R.id.restore_btn);
            restore_btn_text = v.findViewById(R.id.restore_btn_text);
            mActionBarRightIcon = v.findViewById(R.id.right_btn_icon);
            toolbar.addView(v, params);

        }
        mActionBarTitle.setText(getString(R.string.trash));
        mActionBarLeft.setText(null);
        mActionBarRight.setText(null);
        mActionBarLeft.setVisibility(View.GONE);
        mActionBarRight.setVisibility(View.GONE);
        mActionBarLeftIcon.setVisibility(View.GONE);
        mActionBarBackIcon.setVisibility(View.VISIBLE);
        mActionBarBackIcon.setOnClickListener(v -> onBackPressed());
        restore_btn.setVisibility(View.GONE);
        restore_btn_text.setVisibility(View.GONE);
        mActionBarRightIcon.setVisibility(View.GONE);
    }

    private void updateActionBarTitle() {
        if (mSelectedItem == null || mSelectedItem.isEmpty()) {
            mActionBarTitle.setText(getString(R.string.home_title_none));
        } else {
            // getQuantityString picks the plural form for the count and also formats it in: with
            // three paths selected both arguments are 3.
            String title = getResources().getQuantityString(R.plurals.home_title_selected, mSelectedItem.size(),
                    mSelectedItem.size());
            mActionBarTitle.setText(title);

        }
    }

    /**
     * Because onCreate always runs initActionBarInNormal first and these fields are never set back
     * to null, the inflation branch is skipped in practice, and the back, restore and restore-text
     * views found there are the ones toggled below.
     */
    private void initActionBarInEdit() {
        if (mActionBarTitle == null || mActionBarLeft == null || mActionBarRight == null) {
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            View v = LayoutInflater.from(this).inflate(R.layout.edit_mode_title, null, false);
            mActionBarTitle = v.findViewById(R.id.title_text_view);
            mActionBarLeft = v.findViewById(R.id.left_btn);
            mActionBarRight = v.findViewById(R.id.right_btn);
            mActionBarLeftIcon = v.findViewById(R.id.left_btn_icon);
            mActionBarRightIcon = v.findViewById(R.id.right_btn_icon);
            toolbar.setTitle("My Toolbar");
            toolbar.addView(v, params);


        }
        updateActionBarTitle();
        // The delete icon only opens a confirmation dialog; nothing is removed until the user
        // confirms there.
        mActionBarLeftIcon.setOnClickListener(v -> deleteDialog());

        mActionBarRight.setText(getString(R.string.select_all));
        mActionBarLeftIcon.setImageResource(R.drawable.delete_fill);
        mActionBarLeft.setText(getString(R.string.delete));
        mActionBarRightIcon.setVisibility(View.VISIBLE);
        mActionBarRight.setVisibility(View.VISIBLE);
        mActionBarLeftIcon.setVisibility(View.VISIBLE);
        mActionBarBackIcon.setVisibility(View.GONE);
        restore_btn.setVisibility(View.VISIBLE);
        restore_btn_text.setVisibility(View.VISIBLE);
        mActionBarLeft.setVisibility(View.VISIBLE);
        mActionBarRightIcon.setImageResource(R.drawable.un_select2);
        // One icon toggles between select-all and deselect-all, chosen by mIsInAllSelectMode.
        mActionBarRightIcon.setOnClickListener(v -> {
            if (mIsInAllSelectMode) {
                deselect();
            } else {
                selectAll();
            }
        });
        restore_btn.setOnClickListener(v -> {
            restoreFiles();

        });
    }

    /**
     * Only paths that still have an SPUtils key count as restored: the key is removed, the item is
     * broadcast as a new video or screenshot, and it leaves the adapter and mDataList. Selected
     * paths without a key stay listed. Afterwards mDataMap is emptied and edit mode ends either
     * way; the toast reports success if at least one file was restored.
     */
    private void restoreFiles() {
        if (mSelectedItem == null || mSelectedItem.isEmpty()) {
            Toast.makeText(this, getString(R.string.no_files), Toast.LENGTH_SHORT).show();
            RecorderAnalytics.getInstance().logEvent("trash_activity", "file_restored", getString(R.string.no_files));

        } else {
            int restored = 0;
            for (String path : mSelectedItem) {
                if (SPUtils.getInstance().contains(path)) {
                    restored++;
                    SPUtils.getInstance().remove(path);
                    // The item comes from mDataMap, which holds every selected path.
                    TrashItem item = getItemByPath(path);
                    RecorderAnalytics.getInstance().logEvent("trash_activity", "file_restored", item.toString());
                    // Videos get a full model with a thumbnail taken from the URI; anything else
                    // is treated as a screenshot and gets only path, size, URI, thumbnail and a
                    // title derived from the file name.
                    if (item.type.equals("video")) {
                        RecorderMediaModel recorderMediaModel = new RecorderMediaModel(RecorderUtils.INSTANT().getThumbnail(item.uri), item.title, item.duration, item.path, item.id, item.stamp, item.size, item.uri.toString(), item.uri);
                        RecorderUtils.INSTANT().sendNewVideo(this, recorderMediaModel);
                    } else {

                        RecorderMediaModel model = new RecorderMediaModel();
                        model.path = item.path;
                        model.size = item.size;
                        model.uri = item.uri;
                        model.thumbnail = item.thumbnail;
                        model.title = FileUtils.getFileName(item.path);

                        RecorderUtils.INSTANT().sendNewScreenshot(this, model);

                    }
                    mAdapter.removeItem(item);
                    mDataList.remove(item);
                }
            }
            // Empties mDataMap through its values view before cancelEdit clears mSelectedItem.
            getAllItems().clear();
            cancelEdit();
            if (mDataList.isEmpty()) {
                showEmptyView();
            }

            Toast.makeText(this, restored > 0 ? R.string.restored_succ : R.string.failed, Toast.LENGTH_SHORT).show();
            RecorderUtils.INSTANT().sendTrashEvent(this);
            RecorderAnalytics.getInstance().logEvent("trash_activity", "file_restored", mDataList.size());
        }
    }

    private void init() {
        // These flags are reset so the freshly built grid starts outside edit mode.
        mIsInEditMode = false;
        mIsInAllSelectMode = false;
        mHasClickSendAction = false;
        mEmptyView = findViewById(R.id.empty_view);
        // getRealMetrics reports the full display size including system bars, so the ratio
        // reflects the whole screen.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        float screenRatio;
        if (metrics.heightPixels == 0 | metrics.widthPixels == 0) {
            screenRatio = DEFAULT_SCREEN_RATIO;
        } else {
            // The ratio always ends up at least 1: a 1080×2340 portrait screen gives 2340/1080 ≈
            // 2.17, and a 2340×1080 landscape screen gives 0.46, which is inverted back to 2.17.
            screenRatio = (float) metrics.heightPixels / metrics.widthPixels;
            if (screenRatio < 1f) {
                screenRatio = 1 / screenRatio;
            }
        }
        mHeadGridView = findViewById(R.id.grid_view);

        // Three columns across the shorter side: on a 1080-pixel-wide screen each column is 360
        // pixels minus 17 dp converted to pixels; the same width is passed to TrashAdapter.
        int columnWidth = Math.min(metrics.heightPixels, metrics.widthPixels) / 3 - RecorderUtils.INSTANT().dip2px(this, 17F);
        mHeadGridView.setColumnWidth(columnWidth);

        mHeadGridView.setHorizontalSpacing(RecorderUtils.INSTANT().dip2px(this, 8F));
        mAdapter = new TrashAdapter(this, screenRatio, columnWidth);
        mSelectedItem = new HashSet<>();
        mAdapter.setSelectedItem(mSelectedItem);
        mHeadGridView.setAdapter(mAdapter);

        // Outside edit mode a tap opens the item; in edit mode it toggles its selection.
        mHeadGridView.setOnItemClickListener((parent, view, position, id) -> {
            if (mDataList == null) {
                return;
            }
            if (mIsInEditMode) {
                selectOneItem(position);
            } else {
                playVideo(position);
            }
        });

        // Returning true stops the long press from also firing a click and toggling the item
        // again.
        mHeadGridView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (!mIsInEditMode) {
                // launchEdit also selects the pressed item, so the first long press already counts
                // as one selection.
                launchEdit(position);
                return true;
            } else {

                selectOneItem(position);
            }
            return true;
        });
    }

    /**
     * Also ends edit mode, so an empty trash never keeps the edit toolbar.
     */
    private void showEmptyView() {
        cancelEdit();
        mEmptyView.setVisibility(View.VISIBLE);
        hideDataView();
    }

    private void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    private void hideDataView() {
        mHeadGridView.setVisibility(View.GONE);
    }

    private void showDataView() {
        mHeadGridView.setVisibility(View.VISIBLE);

        hideEmptyView();
        // This adapter overload takes a list, handing it the current mDataList along with the
        // refresh.
        mAdapter.notifyDataSetChanged(mDataList);
    }

    private void playVideo(int position) {
        if (mDataList == null) {
            return;
        }
        // Objects.equals tolerates a null type, which falls through to the image preview.
        if (Objects.equals(mDataList.get(position).type, "video")) {
            RecorderAnalytics.getInstance().logEvent("trash_activity", "video_play", mDataList.get(position).toString());
            Intent intent = new Intent(TrashActivity.this, PlayVideoActivity.class);
            // The item's URI is passed under the key "data_string" for videos and "screenshot" for
            // images.
            intent.putExtra("data_string", mDataList.get(position).uri);
            startActivity(intent);
        } else {
            RecorderAnalytics.getInstance().logEvent("trash_activity", "view_screenshot", mDataList.get(position).toString());

            startActivity(new Intent(TrashActivity.this, ImagePreviewActivity.class).putExtra("screenshot", mDataList.get(position).uri));
        }
    }

    private void launchEdit(int position) {
        mIsInEditMode = true;
        initActionBarInEdit();
        selectOneItem(position);
        RecorderAnalytics.getInstance().logEvent("trash_activity", "select", "launch Edit");
    }

    /**
     * Toggles one path in both mSelectedItem and mDataMap. mIsInAllSelectMode becomes true once
     * the counts match, e.g. selecting the fifth of five items, which switches the toolbar icon to
     * deselect-all.
     */
    private void selectOneItem(int position) {
        if (mDataList == null) {
            return;
        }
        // If the set is absent it is recreated and handed to the adapter again, so the adapter
        // never keeps a stale set.
        if (mSelectedItem == null) {
            mSelectedItem = new HashSet<>();
            mAdapter.setSelectedItem(mSelectedItem);
        }
        String path = mDataList.get(position).path;
        if (mSelectedItem.contains(path)) {
            mSelectedItem.remove(path);
            // The two-argument remove drops the entry only if the path maps to this same item.
            mDataMap.remove(path, mDataList.get(position));

        } else {
            mSelectedItem.add(path);
            mDataMap.put(path, mDataList.get(position));

        }
        mIsInAllSelectMode = mSelectedItem.size() == mDataList.size();
        RecorderAnalytics.getInstance().logEvent("trash_activity", "files_count", mSelectedItem.size());

        updateSelectBtnText();
        updateActionBarTitle();
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Resets the flags, the toolbar and mSelectedItem but leaves mDataMap alone; callers that
     * discard the selection empty it themselves, as onKeyDown and the restore and delete code do.
     */
    private void cancelEdit() {
        mIsInEditMode = false;
        mIsInAllSelectMode = false;
        initActionBarInNormal();
        if (mSelectedItem != null) {

            mSelectedItem.clear();
        }

        mAdapter.notifyDataSetChanged();
        RecorderAnalytics.getInstance().logEvent("trash_activity", "files_count", "Selecting files canceled");
    }

    private void startLoading() {

        // The progress bar is looked up on first use by whichever of startLoading and stopLoading
        // runs first.
        if (mProgressBar == null) {
            mProgressBar = findViewById(R.id.progressBar);
        }
        mProgressBar.setVisibility(View.VISIBLE);

    }

    private void stopLoading() {

        if (mProgressBar == null) {
            mProgressBar = findViewById(R.id.progressBar);
        }
        mProgressBar.setVisibility(View.GONE);

    }

    private void deleteRecorders() {
        if (mSelectedItem == null || mSelectedItem.isEmpty()) {
            return;
        }
        // Nothing happens with an empty selection; the task copies the set, so cancelEdit clearing
        // mSelectedItem later does not change what gets deleted.
        DeleteRecordersTask task = new DeleteRecordersTask(this, mSelectedItem);
        task.execute();
    }

    private void selectAll() {
        if (mDataList != null) {
            if (mSelectedItem == null) {
                mSelectedItem = new HashSet<>();
                mAdapter.setSelectedItem(mSelectedItem);
            }
            for (int i = 0; i < mDataList.size(); i++) {
                // With 4 items, all 4 paths go into the set and the map, and the title shows 4
                // selected; items already selected are simply overwritten since both are keyed by
                // path.
                mSelectedItem.add(mDataList.get(i).path);
                mDataMap.put(mDataList.get(i).path, mDataList.get(i));
            }
            mIsInAllSelectMode = true;
            updateSelectBtnText();
            updateActionBarTitle();
            mAdapter.notifyDataSetChanged();
            RecorderAnalytics.getInstance().logEvent("trash_activity", "selected_all", mSelectedItem.size());
        }
    }

    private void deselect() {

        if (mDataList != null && mSelectedItem != null) {
            mSelectedItem.clear();
            mDataMap.clear();
            mIsInAllSelectMode = false;
            updateSelectBtnText();
            updateActionBarTitle();
            mAdapter.notifyDataSetChanged();

            // Logged after the clear, so the logged size is 0.
            RecorderAnalytics.getInstance().logEvent("trash_activity", "un_selected_all", mSelectedItem.size());
        }
    }

    private void deleteDialog() {
        if (mSelectedItem == null || mSelectedItem.isEmpty()) {
            return;
        }

        // The negative button carries the delete action and the positive one cancels; only the
        // delete button starts deleteRecorders.
        new MaterialAlertDialogBuilder(this).setTitle(getString(R.string.operation_delete))
                .setMessage(getResources().getQuantityString(R.plurals.delete_confirm_text,
                        mSelectedItem.size(), mSelectedItem.size())).
                setNegativeButton(getText(R.string.delete),
                        (dialog, which) -> {
                            dialog.dismiss();
                            deleteRecorders();
                        }).
                setPositiveButton(getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                    RecorderAnalytics.getInstance().logEvent("trash_activity", "cancel_delete", "cancel");
                }).show();
    }

    private void updateSelectBtnText() {
        if (mIsInAllSelectMode) {
            mActionBarRightIcon.setImageResource(R.drawable.select2);
            mActionBarRight.setText(getString(R.string.deselect_all));

        } else {
            mActionBarRightIcon.setImageResource(R.drawable.un_select2);
            mActionBarRight.setText(getString(R.string.select_all));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHasClickSendAction && mIsInEditMode) {
            mHasClickSendAction = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsFromSendAction = false;
        mHasClickSendAction = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued refresh messages so HomeHandler does not call refreshData once the activity
        // is being destroyed.
        mHandler.removeMessages(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is intercepted, and only in edit mode; repeats from
        // a held key and back presses outside edit mode get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mIsInEditMode) {
                // The selection is dropped, so a later delete or restore walks none of it.
                mDataMap.clear();
                cancelEdit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void refreshData() {

        if (trashScannerController == null) {
            trashScannerController = new TrashContent();
        }
        // The scanner gets a copy of the current list, so changes it makes to its argument do not
        // reach mDataList.
        ArrayList<TrashItem> list = new ArrayList<>(mDataList);
        trashScannerController.scanRecorders(mScannerListener, list);
    }

    /**
     * Holds the activity only weakly, so a queued message does not keep a destroyed activity in
     * memory; a message with what == 1 triggers refreshData.
     */
    private static class HomeHandler extends Handler {
        private final WeakReference<TrashActivity> mContextRef;

        private HomeHandler(TrashActivity context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            TrashActivity context = mContextRef.get();
            if (context != null) {
                if (msg.what == 1) {
                    context.refreshData();
                }
            }
        }
    }

    /**
     * Deletes the selected items off the main thread, showing the spinner before and ending edit
     * mode and hiding the spinner after.
     */
    class DeleteRecordersTask extends AsyncTask<Void, Void, Boolean> {
        private final WeakReference<TrashActivity> mContextRef;
        /**
         * Snapshot of the selection taken at construction, independent of later changes to
         * mSelectedItem.
         */
        private final HashSet<String> mOuterSelectedItem = new HashSet<>();

        private DeleteRecordersTask(TrashActivity context, HashSet<String> selectedItem) {
            mContextRef = new WeakReference<>(context);
            mOuterSelectedItem.addAll(selectedItem);
        }

        @Override
        protected void onPreExecute() {
            if (mContextRef != null) {
                TrashActivity activity = mContextRef.get();
                if (activity != null) {
                    activity.startLoading();
                }
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Maps each path to the row count ContentResolver.delete returns, for logging below.
            Map<String, Integer> results = Maps.newHashMap();
            if (mContextRef == null) {
                return Boolean.FALSE;
            }
            TrashActivity activity = mContextRef.get();
            if (activity == null) {
                return Boolean.FALSE;
            }
            ArrayList<Uri> files = new ArrayList<>();
            ContentResolver resolver = activity.getContentResolver();
            // On API 30+ this branch only queues the system consent dialog and returns TRUE;
            // removing items from the list happens later, in the deleteConsentLauncher
            // callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                for (String key : mOuterSelectedItem) {
                    // Each path is looked up in mDataMap, which holds every selected item.
                    files.add(getItemByPath(key).uri);
                }
                delete(deleteConsentLauncher, files);
            } else {

                for (String key : mOuterSelectedItem) {
                    files.add(getItemByPath(key).uri);
                    // delete gets a null selection, so only the row the URI names is affected; the
                    // file path is then rescanned.
                    results.put(key, resolver.delete(getItemByPath(key).uri, null, null));
                    RecorderUtils.INSTANT().scanfile(key, TrashActivity.this);
                }

                RecorderAnalytics.getInstance().logEvent("trash_activity", "file_deleted", mOuterSelectedItem.size());

                LUtils.INSTANT().d(TAG, "Results :" + results);

                RecorderAnalytics.getInstance().logEvent("trash_activity", "file_deleted", results.toString());

                // Toast and view changes must run on the main thread, so they are posted rather
                // than called from the background thread. mDataMap holds exactly the selected
                // items, keyed by path, so walking its values removes just the deleted entries from
                // the adapter and from mDataList; the map is then emptied.
                HANDLER.post(() -> {
                    for (TrashItem item : getAllItems()) {
                        mAdapter.removeItem(item);
                        mDataList.remove(item);
                    }
                    mAdapter.clearSelected();
                    getAllItems().clear();
                    Toast.makeText(TrashActivity.this, getString(R.string.removed_file), Toast.LENGTH_SHORT).show();
                    cancelEdit();
                    if (mAdapter.getCount() == 0) {
                        TrashActivity.this.showEmptyView();
                    }
                });

                // The background thread waits one second, after queuing the view update on the
                // main thread, before calling sendTrashEvent; an interrupt is rethrown as an
                // unchecked exception.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                RecorderUtils.INSTANT().sendTrashEvent(TrashActivity.this);

            }
            return Boolean.TRUE;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Runs on the main thread on both API branches; on API 30+ edit mode typically ends
            // here before the consent result arrives, and the items are removed later by the
            // launcher callback.
            super.onPostExecute(aBoolean);
            if (mContextRef != null) {
                TrashActivity activity = mContextRef.get();
                if (activity != null) {
                    activity.cancelEdit();
                }
                if (activity != null) {
                    activity.stopLoading();
                }
            }
        }
    }

}
