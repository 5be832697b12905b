/*
 * Shows scanned screenshot items in a grid and lets the user open one for preview or pick several
 * for file actions. onCreateView finds the views, sizes the grid, builds the adapter and schedules
 * a scan through ScreenshotContent; the scan reports to mScannerListener, which replaces
 * mDataList, keeps any selected paths still present and switches between grid and empty layout.
 * Other screens drive the fragment with local broadcasts on "screenshot_event_fragment",
 * dispatched by the EVENT extra, and the fragment reports selection changes on "RECORDING_EVENT".
 * A long press enters edit mode, where clicks toggle paths in mSelectedItem and mDataMap instead
 * of opening the preview. The isDestroyed flag stops late scan results and pending scans from
 * touching views that are gone.
 */
package lib.screenrecoderdemo.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import lib.screenrecoderdemo.Activities.ImagePreviewActivity;
import lib.screenrecoderdemo.Adapters.ScreenshotAdapter;
import lib.screenrecoderdemo.Data.ScreenshotContent;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Trash.PhotosListener;
import lib.screenrecoderdemo.UI.CustomGridView;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderAnalytics;
import lib.screenrecoderdemo.Utils.RecorderUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ScreenshotsFragment extends Fragment {



    protected boolean isVisible;

    public boolean mIsInAllSelectMode = false;

    /**
     * True after a long press until cancelEdit; in this mode clicks toggle selection, and the
     * cancel_selected, file_deleted and select_all events are ignored outside it.
     */
    private boolean mIsInEditMode;

    /**
     * Paths of the selected items; the same set is handed to the adapter with setSelectedItem, and
     * a new set is handed over each time this field is replaced.
     */
    private HashSet<String> mSelectedItem;


    /**
     * Current items in grid order; positions from grid clicks index straight into this list.
     */
    private final ArrayList<RecorderMediaModel> mDataList;

    /**
     * Maps each selected path to its model, kept in step with mSelectedItem by selectOneItem,
     * selectAll and deselect.
     */
    public final HashMap<String, RecorderMediaModel> mDataMap;

    private final PhotosListener mScannerListener;

    private final BroadcastReceiver receiver;


    private static final String TAG = "ScreenshotFragmentLogs";

    View view;

    TextView no_screenshots_yet_view;

    LinearLayout empty_layout;

    MaterialProgressBar materialProgressBar;

    private CustomGridView mHeadGridView;

    Handler handler;

    ScreenshotContent  scanner;

    private ScreenshotAdapter screenshotAdapter;

    /**
     * Set in onDestroyView and cleared in onAttach and onCreateView; checked by the scanner
     * callbacks and by refreshData before a scan runs.
     */
    private boolean isDestroyed;


    public  ScreenshotsFragment()
    {


        this.isDestroyed = false;
        this.mIsInAllSelectMode = false;

        mDataList  = new ArrayList<RecorderMediaModel>();
        mDataMap = new HashMap<String, RecorderMediaModel>();


        // Built once per fragment instance and reused by every scan, so it reads the fragment's
        // fields at callback time rather than capturing them.
        mScannerListener = new PhotosListener() {
            @Override
            public void beforeScanner() {

                // Only shows the progress bar while the fragment is attached and its view still
                // exists.
                if (ScreenshotsFragment.this.isAdded() && !ScreenshotsFragment.this.isDestroyed)
                {

                    ScreenshotsFragment.this.startLoading();
                }
            }


            @Override
            public void scannerComplete(ArrayList<RecorderMediaModel> list)
            {

                // Results arriving after the view is destroyed or the fragment is detached are
                // dropped.
                if (ScreenshotsFragment.this.isAdded() && !ScreenshotsFragment.this.isDestroyed && ScreenshotsFragment.this.getContext() != null)
                {

                    try
                   {

                    ScreenshotsFragment.this.stopLoading();
                    // For an empty result, showDataView first hands the adapter the cleared list
                    // and shows the grid, then showEmptyView hides the grid again, so the net
                    // effect is an empty adapter and the empty layout.
                    if (list.isEmpty())
                    {
                      ScreenshotsFragment.this.mDataList.clear();
                      ScreenshotsFragment.this.showDataView();
                      ScreenshotsFragment.this.showEmptyView();
                    }
                    else
                    {


                    // With no selection the new list simply replaces the old one.
                    if (ScreenshotsFragment.this.mSelectedItem == null || ScreenshotsFragment.this.mSelectedItem.isEmpty())
                    {


                    ScreenshotsFragment.this.mDataList.clear();
                    ScreenshotsFragment.this.mDataList.addAll(list);


                    } else {

                        // Keeps only the selected paths that are still in the new scan; for
                        // example, selected {a, b} and a scan returning a and c leaves {a}, and
                        // a's new model goes into mDataMap.
                        HashSet<String> selected = new HashSet<>();
                        ScreenshotsFragment.this.mDataList.clear();
                        for (RecorderMediaModel recorderMediaModel : list) {
                            ScreenshotsFragment.this.mDataList.add(recorderMediaModel);
                            if (ScreenshotsFragment.this.mSelectedItem.contains(recorderMediaModel.path)) {
                                selected.add(recorderMediaModel.path);
                                ScreenshotsFragment.this.mDataMap.put(recorderMediaModel.path, recorderMediaModel);
                            }
                        }
                        ScreenshotsFragment.this.mSelectedItem.clear();
                        ScreenshotsFragment.this.mSelectedItem = selected;
                        // The rebuilt set is a new object, so the adapter must be given it again.
                        ScreenshotsFragment.this.screenshotAdapter.setSelectedItem(ScreenshotsFragment.this.mSelectedItem);
                    }







                    if (ScreenshotsFragment.this.getContext() != null)
                    {


                    RecorderAnalytics.getInstance().logEvent("video", "files_count", ScreenshotsFragment.this.mDataList.size());

                    }
                    // Hides the empty layout and passes the refreshed list to the adapter.
                    ScreenshotsFragment.this.showDataView();
                }
                }
                catch (Exception e)
                {

                    // Any failure while applying results is only logged, which leaves the progress
                    // bar hidden and the previous list in place.
                    LUtils.INSTANT().d(TAG, "Error in scannerComplete: " + e.getMessage());
                }



                    }
            }

        };


        // Dispatches on the EVENT extra; edit-only events are ignored unless mIsInEditMode is set,
        // while notify, remove and local_delete always act.
        receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {


                    String event = intent.getStringExtra("EVENT");
                    if ("local_delete".equals(event)) {



                        ScreenshotsFragment.this.handleLocalDeleteFile();


                    } else if ("cancel_selected".equals(event)) {


                        if (ScreenshotsFragment.this.mIsInEditMode) {
                            ScreenshotsFragment.this.cancelEdit();
                        }


                    } else if ("file_deleted".equals(event)) {

                        if (ScreenshotsFragment.this.mIsInEditMode) {
                            ScreenshotsFragment.this.handleFileDeletedEvent(intent);
                        }


                    } else if ("notify".equals(event))
                    {

                        ScreenshotsFragment.this.handleNotifyEvent(intent);

                    } else if ("remove".equals(event)) {

                        ScreenshotsFragment.this.handleRemoveEvent(intent);



                    } else if ("select_all".equals(event)) {
                        if (ScreenshotsFragment.this.mIsInEditMode) {

                            // The select extra defaults to false, so a select_all event without it
                            // clears the selection.
                            if (intent.getBooleanExtra("select", false)) {
                                ScreenshotsFragment.this.selectAll();
                            } else {
                                ScreenshotsFragment.this.deselect();
                            }
                        }
                    }
                }
            };


    }



    /**
     * Called after showDataView when the scan is empty, so it must run second to win over the grid
     * being shown.
     */
    private void showEmptyView() {

        empty_layout.setVisibility(View.VISIBLE);
        mHeadGridView.setVisibility(View.GONE);
    }

    private void deselect() {
        // Does nothing before init has created the set.
        if (this.mSelectedItem != null) {
            this.mSelectedItem.clear();
            this.mDataMap.clear();
            this.mIsInAllSelectMode = false;
            this.screenshotAdapter.notifyDataSetChanged();
            // Tells listeners on RECORDING_EVENT that nothing is selected any more.
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("RECORDING_EVENT").putExtra("EVENT", "un_selected_all"));
        }
    }


    private void selectAll() {

        // A new set is handed to the adapter and then filled with the path of every item in
        // mDataList, with each model also put in mDataMap.
        this.mSelectedItem = new HashSet<>();
        this.screenshotAdapter.setSelectedItem(this.mSelectedItem);
        for (int i = 0; i < this.mDataList.size(); i++) {
            this.mSelectedItem.add(this.mDataList.get(i).path);
            this.mDataMap.put(this.mDataList.get(i).path, this.mDataList.get(i));
        }
        this.mIsInAllSelectMode = true;
        this.screenshotAdapter.notifyDataSetChanged();
        // Sends the whole list with the selected_all event so the receiver knows every file
        // chosen.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("RECORDING_EVENT").putExtra("EVENT", "selected_all").putParcelableArrayListExtra("data", this.mDataList));
    }


    /**
     * Leaves edit mode and clears the selected paths; mDataMap is left as it is.
     */
    private void cancelEdit() {
        this.mIsInEditMode = false;
        this.mIsInAllSelectMode = false;
        if (this.mSelectedItem != null) {
            this.mSelectedItem.clear();
        }
        this.screenshotAdapter.notifyDataSetChanged();
    }




    private void showDataView() {
        mHeadGridView.setVisibility(View.VISIBLE);
        hideEmptyView();
        screenshotAdapter.notifyDataSetChanged(this.mDataList);
    }


    private void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
    }


    private void notifyTheAdapter() {
            screenshotAdapter.notifyDataSetChanged();

    }



    /**
     * The data extra lists the models that were deleted; each is removed from the adapter and from
     * mDataList, and the empty layout replaces the grid once the adapter holds nothing.
     */
    private void handleFileDeletedEvent(Intent intent) {
        ArrayList<RecorderMediaModel> deleted = intent.getParcelableArrayListExtra("data");

        for (RecorderMediaModel recorderMediaModel : deleted) {
            this.screenshotAdapter.removeItem(recorderMediaModel);
            this.mDataList.remove(recorderMediaModel);
        }
        notifyTheAdapter();
        if (screenshotAdapter.getCount() == 0) {
            empty_layout.setVisibility(View.VISIBLE);
            mHeadGridView.setVisibility(View.GONE);
        }
    }



    /**
     * Puts a newly created item first in mDataList, adds it to the adapter, then chooses grid or
     * empty layout from the adapter count.
     */
    private void handleNotifyEvent(Intent intent) {
        RecorderMediaModel recorderMediaModel = intent.getParcelableExtra("data");

        mDataList.add(0, recorderMediaModel);
        notifyTheAdapter();

        this.screenshotAdapter.add(recorderMediaModel);
        notifyTheAdapter();
        if (screenshotAdapter.getCount() == 0) {
            empty_layout.setVisibility(View.VISIBLE);
            mHeadGridView.setVisibility(View.GONE);
            return;
        }
        empty_layout.setVisibility(View.GONE);
        mHeadGridView.setVisibility(View.VISIBLE);
    }



    private void startLoading() {
        materialProgressBar.setVisibility(View.VISIBLE);

    }


    private void stopLoading() {
        materialProgressBar.setVisibility(View.GONE);
    }



    /**
     * Must run after initUI, because it configures mHeadGridView, and before refreshData, because
     * the scan results are handed to the adapter built here.
     */
    private void init() {
        this.mIsInEditMode = false;
        this.mIsInAllSelectMode = false;
        Display defaultDisplay = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        // three columns across the shorter screen side
        int columnWidth = (Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels) / 3) - RecorderUtils.INSTANT().dip2px(requireContext(), 17.0f);
        // For example, a 1080 x 2340 screen gives 1080 / 3 = 360 pixels, minus the pixel size of
        // 17 dp.
        this.mHeadGridView.setColumnWidth(columnWidth);
        this.mHeadGridView.setHorizontalSpacing(RecorderUtils.INSTANT().dip2px(requireContext(), 8.0f));
        this.screenshotAdapter = new ScreenshotAdapter(requireContext(), columnWidth);
        this.mSelectedItem = new HashSet<>();
        this.screenshotAdapter.setSelectedItem(this.mSelectedItem);
        this.mHeadGridView.setAdapter(this.screenshotAdapter);

        // In edit mode a tap toggles the item; otherwise it opens the full-screen preview.
        this.mHeadGridView.setOnItemClickListener((adapterView, view, position, id) -> {
            if (ScreenshotsFragment.this.mIsInEditMode) {
                ScreenshotsFragment.this.selectOneItem(position);
            } else {
                ScreenshotsFragment.this.openPreview(position);
            }
        });


        this.mHeadGridView.setOnItemLongClickListener((adapterView, view, position, id) -> {
            if (ScreenshotsFragment.this.mIsInEditMode) {
                ScreenshotsFragment.this.selectOneItem(position);
                // Consumed, so no click follows to toggle the item back.
                return true;
            }
            // A long press outside edit mode enters it and selects the pressed item.
            ScreenshotsFragment.this.launchEdit(position);
            return true;
        });
    }

    private void openPreview(int i) {
        // The preview gets the item's Uri under the screenshot extra.
        startActivity(new Intent(requireContext(), ImagePreviewActivity.class).putExtra("screenshot", mDataList.get(i).uri));
        RecorderAnalytics.getInstance().logEvent("trash_activity", "view_screenshot", mDataList.get(i).toString());
    }

    private void launchEdit(int i) {
        // Announces edit mode on RECORDING_EVENT before the first item is selected, so the
        // manage_file event arrives before the first manage_file_event.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("RECORDING_EVENT").putExtra("EVENT", "manage_file"));
        this.mIsInEditMode = true;
        selectOneItem(i);
    }



    /**
     * Toggles the path at position i in both mSelectedItem and mDataMap, reports the change, then
     * recomputes the all-selected flag.
     */
    private void selectOneItem(int i) {
        boolean isChecked;
        if (this.mSelectedItem == null) {
            this.mSelectedItem = new HashSet<>();
            this.screenshotAdapter.setSelectedItem(this.mSelectedItem);
        }
        String path = this.mDataList.get(i).path;
        if (this.mSelectedItem.contains(path)) {
            this.mSelectedItem.remove(path);
            // The two-argument remove drops the entry only while the path still maps to this same
            // model.
            this.mDataMap.remove(path, this.mDataList.get(i));
            isChecked = false;
        } else {
            this.mSelectedItem.add(path);
            this.mDataMap.put(path, this.mDataList.get(i));
            isChecked = true;
        }
        // The receiver gets the toggled item, the adapter's item count and whether it is now
        // checked.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("RECORDING_EVENT").putExtra("EVENT", "manage_file_event").putExtra("data", this.mDataList.get(i)).putExtra("total_files", this.screenshotAdapter.getCount()).putExtra("is_check", isChecked));
        // For example, 3 items with 3 selected sets the flag to true; deselecting one sets it back
        // to false.
        this.mIsInAllSelectMode = this.mSelectedItem.size() == this.mDataList.size();
        this.screenshotAdapter.notifyDataSetChanged();
    }


    private void handleRemoveEvent(Intent intent) {
            // The preview sends the Uri of the screenshot it moved to the trash.
            Uri removed = intent.getParcelableExtra("data");
            // Iterates over a copy so removing from mDataList inside the loop does not throw
            // ConcurrentModificationException.
            for (RecorderMediaModel recorderMediaModel : new ArrayList<>(this.mDataList)) {
                if (removed != null && removed.equals(recorderMediaModel.uri)) {
                    this.mDataList.remove(recorderMediaModel);
                    this.screenshotAdapter.removeItem(recorderMediaModel);
                }
            }
            notifyTheAdapter();
    }

    public void handleLocalDeleteFile() {
            // The event names no file, so the grid is scanned again.
            refreshData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LUtils.INSTANT().d(TAG, "ScreenshotsFragments destroyed ");
    }



    /**
     * Holds the context given in onAttach.
     */
    private Context contextRef;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.contextRef = context;
        this.isDestroyed = false;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.screenshot_fragment, container, false);
        // A view built again after onDestroyView scans and shows results again.
        this.isDestroyed = false;
        // Registered on every view creation and unregistered when the view goes.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, new IntentFilter("screenshot_event_fragment"));
        if (this.handler == null) {
            this.handler = new Handler();
        }
        LUtils.INSTANT().d(TAG, "on create");
        this.isVisible = true;


        // Views must be found before init sizes the grid and before any scan result tries to show
        // them.
        initUI(view);

        // The progress bar is shown right away, before the delayed scan starts.
        this.startLoading();
        this.init();

        this.refreshData();

        return view;

    }


    @Override
    public void onDestroyView()
    {
        // Marking the view as gone makes late scan callbacks and the pending delayed scan return
        // without touching views.
        super.onDestroyView();
        this.isDestroyed = true;
        // Matches the registration in onCreateView.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(this.receiver);

        // Drops a scan that was scheduled but has not run yet.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }




    /**
     * Schedules a scan 150 ms later; nothing is scheduled if the fragment is detached, its view is
     * destroyed, or the handler has not been created in onCreateView.
     */
    private void refreshData() {
        if (!isAdded() || isDestroyed){
            return ;
        }

        if (this.scanner == null) {
            this.scanner = new ScreenshotContent();
        }
        // The scanner fills a new list, so later changes to mDataList do not affect the scan in
        // progress, and a rescan does not repeat the items already shown.
        final ArrayList<RecorderMediaModel> scanned = new ArrayList<>();


        if (handler != null) {
            // Cancels any scan still waiting, so several refreshes within 150 ms lead to one scan.
            handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            // Checked again because the view may be destroyed during the delay.
            if ( isDestroyed || !isAdded())
            {

                return;
            }
        this.scanner.scan(this.mScannerListener, scanned);
        }, 150L);
        }



    }
    /*****************

     INITIALIZE THE UI

     *****************/


    private void initUI(View view) {

        // Looks up the grid, progress bar and empty-state views in the inflated layout; init and
        // the scan callbacks use these fields.
        mHeadGridView = view.findViewById(R.id.content_list);
        materialProgressBar = view.findViewById(R.id.loading_videos);
        no_screenshots_yet_view = view.findViewById(R.id.empty_video_list);
        // Sets the message shown in the empty layout when there are no screenshots.
        no_screenshots_yet_view.setText(getString(R.string.empty_screenshots_list));
        empty_layout = view.findViewById(R.id.empty_layout);

         mHeadGridView = view.findViewById(R.id.grid_view);



    }








}
