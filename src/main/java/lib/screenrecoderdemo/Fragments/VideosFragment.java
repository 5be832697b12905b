/*
 * Lists the media items returned by a VideoContent scan in a RecyclerView, switches between that
 * list and an empty layout, and lets the user play, trim, share, delete and multi-select them.
 * onCreateView registers a local broadcast receiver, binds the views, builds the adapter over
 * mDataList and starts a scan whose listener fills mDataList. mDataList, the path set
 * mSelectedItem (handed to the adapter) and the edit-mode flags are the state that taps, menu
 * actions and incoming events all change. Outgoing events go on the "RECORDING_EVENT" action, and
 * incoming ones arrive on "recording_event_fragment", keyed by the "EVENT" extra.
 */
package lib.screenrecoderdemo.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import lib.screenrecoderdemo.Activities.PlayVideoActivity;
import lib.screenrecoderdemo.Adapters.VideoAdapter;
import lib.screenrecoderdemo.Data.VideoContent;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.TrimTool.TrimVideoActivity;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.MyFileProvider;
import lib.screenrecoderdemo.Utils.RecorderAnalytics;
import lib.screenrecoderdemo.Utils.RecorderUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideosFragment extends BaseFragment {

    private static final String TAG = "VideosFragmentLogs";
    LinearLayout empty_layout;
    RecyclerView recyclerView;
    MaterialProgressBar materialProgressBar;

    /**
     * Handed to the adapter's constructor; the positions in the adapter callbacks index into this
     * list, and it is final so the reference never changes while it is cleared and refilled.
     */
    private final ArrayList<RecorderMediaModel> mDataList = new ArrayList<>();
    /**
     * Set to true only by launchEdit and back to false by cancelEdit; while true, taps toggle
     * selection instead of playing, and file_deleted events are acted on.
     */
    private boolean mIsInEditMode;
    protected boolean isVisible;
    /**
     * True when the number of selected paths equals the number of loaded items; set by selectAll
     * and selectOneItem, cleared by deselect and cancelEdit.
     */
    private boolean mIsInAllSelectMode = false;
    /**
     * Paths of the selected items, created on first selection and passed to the adapter so both
     * read the same set; it stays null until then, which deselect and cancelEdit check for.
     */
    private HashSet<String> mSelectedItem;
    private VideoAdapter myAdapter;
    private VideoContent mScannerController;
    private final VideoContent.ScannerListener mScannerListener = new VideoContent.ScannerListener() {
        @Override
        public void beforeScanner() {
        }
        @Override
        public void scannerComplete(ArrayList<RecorderMediaModel> arrayList) {
            // The scan can finish after the fragment is detached, and results are dropped then
            // rather than touching views.
            if (!isAdded() || getContext() == null)
                return;
            // The empty branch hides the progress bar itself because it does not pass through
            // notifyAdapter, which is what hides it in the other branch.
            if (arrayList.isEmpty()) {
                showEmptyView();
                stopLoading();
                RecorderAnalytics.getInstance().logEvent("video", "files_count", 0);
            } else {
                // Results are swapped in, so a rescan replaces what mDataList held.
                mDataList.clear();
                mDataList.addAll(arrayList);
                // showDataView ends in notifyAdapter, which refreshes the list and hides the
                // progress bar.
                showDataView();
                RecorderAnalytics.getInstance().logEvent("video", "files_count", mDataList.size());
            }
        }
    };

    /**
     * Shown before list changes; notifyAdapter hides it again.
     */
    private void startLoading() {
        materialProgressBar.setVisibility(View.VISIBLE);
    }

    private void stopLoading() {
        materialProgressBar.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showDataView() {
        recyclerView.setVisibility(View.VISIBLE);
        empty_layout.setVisibility(View.GONE);
        notifyAdapter();
    }

    /**
     * Adds every loaded path, creating the set and registering it with the adapter on first use;
     * with 4 items the set ends up holding their 4 paths, and the broadcast carries the whole
     * list.
     */
    private void selectAll() {
        if (mSelectedItem == null) {
            mSelectedItem = new HashSet<>();
            myAdapter.setSelectedItem(mSelectedItem);
        }
        for (int i = 0; i < mDataList.size(); i++) {
            mSelectedItem.add(mDataList.get(i).path);
        }
        mIsInAllSelectMode = true;
        myAdapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(requireContext())
                .sendBroadcast(new Intent("RECORDING_EVENT")
                        .putExtra("EVENT", "selected_all")
                        .putParcelableArrayListExtra("data", mDataList));
    }

    /**
     * With no selection ever made, this does nothing and sends no broadcast.
     */
    private void deselect() {
        if (mSelectedItem != null) {
            mSelectedItem.clear();
            mIsInAllSelectMode = false;
            myAdapter.notifyDataSetChanged();
            LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(new Intent("RECORDING_EVENT")
                            .putExtra("EVENT", "un_selected_all"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so each view lifetime holds one registration.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a scan still running so its listener is not called for a destroyed fragment.
        if (mScannerController != null)
            mScannerController.cancelScanning();

    }

    /**
     * Leaves edit mode and empties the selection without broadcasting; the same set object is
     * kept, so the adapter still holds it.
     */
    private void cancelEdit() {
        mIsInEditMode = false;
        mIsInAllSelectMode = false;
        myAdapter.setIsEditMode(mIsInEditMode);
        if (mSelectedItem != null) {
            mSelectedItem.clear();
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * The event names no file, so the list is scanned again.
     */
    public void handleLocalDeleteFile() {
        refreshData();
    }

    private void handleNotifyEvent(Intent intent) {
        startLoading();
        RecorderMediaModel myModel = intent.getParcelableExtra("data");
        // Index 0 puts the new item at the top; notifyAdapter then leaves the empty layout if this
        // is the first item and hides the progress bar.
        mDataList.add(0, myModel);
        notifyAdapter();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or unrecognised EVENT value matches no branch and is ignored.
            String event = intent.getStringExtra("EVENT");
            if ("notify".equals(event)) {
                handleNotifyEvent(intent);
            } else if ("local_delete".equals(event)) {
                handleLocalDeleteFile();
            } else if ("cancel_selected".equals(event)) {
                cancelEdit();
            } else if ("file_deleted".equals(event)) {
                // Inside edit mode mSelectedItem is non-null, because launchEdit selects an item,
                // which creates the set.
                if (!mIsInEditMode)
                    return;
                // Whether the batch covers the list is judged by containsAll, which uses
                // RecorderMediaModel's equality.
                ArrayList<RecorderMediaModel> data = intent.getParcelableArrayListExtra("data");
                // If the deleted batch holds every loaded item, the stored videos are removed, the
                // selection emptied and the whole adapter cleared at once instead of removing
                // items one by one.
                if (data.containsAll(mDataList)) {
                    for (RecorderMediaModel item : data) {
                        RecorderUtils.INSTANT().removeVideo(item.path);
                    }
                    mSelectedItem.clear();
                    myAdapter.clear();
                    notifyAdapter();
                } else {
                    // Each deleted item is removed from the list, from the selection by path, from
                    // the adapter and from storage, with the view refreshed after each one.
                    startLoading();
                    for (RecorderMediaModel item :
                            data) {
                        mDataList.remove(item);
                        mSelectedItem.remove(item.path);
                        myAdapter.remove(item);
                        RecorderUtils.INSTANT().removeVideo(item.path);
                        notifyAdapter();
                    }
                }
            } else if ("select_all".equals(event)) {
                // The extra defaults to false, so an event without it deselects.
                boolean selected = intent.getBooleanExtra("select", false);
                if (selected) {
                    selectAll();
                } else {
                    deselect();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be found before the adapter is built, and both must exist before refreshData,
        // because the scan listener updates them.
        View view = inflater.inflate(R.layout.videos_fragment, container, false);
        // The receiver is registered when the view is created and is unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver,
                new IntentFilter("recording_event_fragment"));

        isVisible = true;
        findViews(view);
        initAdapter();
        refreshData();
        return view;
    }

    private void refreshData() {
        // One VideoContent is kept across rescans so onDestroy can cancel the current scan; each
        // call starts a new scan that reports to mScannerListener.
        if (mScannerController == null) {
            mScannerController = new VideoContent();
        }
        mScannerController.scanRecorders(mScannerListener);
    }

    private void initAdapter() {
        myAdapter = new VideoAdapter(mDataList, requireContext(), 0.0F, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(myAdapter);


        myAdapter.setAdapterInterface(new VideoAdapter.AdapterInterface() {
            @Override
            public void onClick(RecorderMediaModel myModel, int position) {
                // In edit mode a tap toggles the row's selection; otherwise it opens the player.
                if (mIsInEditMode) {
                    selectOneItem(position);
                } else {
                    playVideo(position);
                }
            }

            @Override
            public void onLongClick(RecorderMediaModel myModel, int position) {
                // A long press announces manage_file, then enters edit mode with the pressed item
                // already selected.
                LocalBroadcastManager.getInstance(requireContext())
                        .sendBroadcast(new Intent("RECORDING_EVENT").putExtra("EVENT", "manage_file"));
                launchEdit(position);
            }

            @Override
            public void onMenu(RecorderMediaModel myModel, final int position, View anchor) {
                final PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
                popup.inflate(R.menu.menu_main);
                popup.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.menu_item_1) {
                        // Delete and share are offered only for items that have a path.
                        if (myModel.path != null) {
                            confirmDeleteDialog(myModel);
                        }
                    } else if (item.getItemId() == R.id.menu_item_2) {
                        LUtils.INSTANT().d(TAG, mDataList.get(position).toString());
                        // The trim screen gets the path, thumbnail and uri of the item at the
                        // menu's position.
                        Intent intent = new Intent(requireActivity(), TrimVideoActivity.class);
                        intent.putExtra("video", mDataList.get(position).path);
                        intent.putExtra("data_string", mDataList.get(position).thumbnail);
                        intent.putExtra("recordingFile", mDataList.get(position).uri);
                        startActivity(intent);
                        RecorderAnalytics.getInstance().logEvent("trash_activity","video_play",myModel.toString());
                    } else if (item.getItemId() == R.id.share_menu_btn) {
                        if (myModel.path != null) {
                            shareDialog(myModel);
                        }
                    }
                    // Returning false reports the click as not consumed.
                    return false;
                });

                popup.show();

            }
        });

    }

    private void launchEdit(int pos) {
        mIsInEditMode = true;
        // The adapter is told about edit mode before the first selection so it redraws rows in
        // selection style.
        myAdapter.setIsEditMode(mIsInEditMode);
        selectOneItem(pos);
    }

    private void playVideo(int pos) {
        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
        // The player is given the item's uri under the "data_string" key.
        intent.putExtra("data_string", mDataList.get(pos).uri);
        startActivity(intent);

    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.content_list);
        materialProgressBar = view.findViewById(R.id.loading_videos);
        empty_layout = view.findViewById(R.id.empty_layout);
    }
    /**
     * Toggles the tapped item's path in the set; because keys are paths, items sharing a path
     * share one selection entry.
     */
    private void selectOneItem(int pos) {
        if (mSelectedItem == null) {
            mSelectedItem = new HashSet<>();
            myAdapter.setSelectedItem(mSelectedItem);
        }
        String key = mDataList.get(pos).path;
        boolean isSelected = mSelectedItem.contains(key);
        boolean isChecked;
        if (isSelected) {
            mSelectedItem.remove(key);
            isChecked = false;
        } else {
            mSelectedItem.add(key);
            isChecked = true;
        }
        // The broadcast carries the tapped item, the adapter's item count and whether the item is
        // now checked.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("RECORDING_EVENT")
                .putExtra("EVENT", "manage_file_event")
                .putExtra("data", mDataList.get(pos))
                .putExtra("total_files", myAdapter.getItemCount())
                .putExtra("is_check", isChecked));

        // With 3 items and 2 selected, selecting the third makes the size 3 == 3, so all-select
        // mode turns on; unselecting one then turns it off.
        mIsInAllSelectMode = (mSelectedItem.size() == mDataList.size());
        myAdapter.setIsEditMode(mIsInEditMode);
        myAdapter.notifyDataSetChanged();
    }

    private void shareDialog(RecorderMediaModel myModel) {
        // Sharing goes by the item's uri, not its path.
        MyFileProvider.shareVideo(requireContext(),myModel.uri);
    }

    /**
     * Deletion happens only after the user confirms; choosing no just closes the dialog.
     */
    private void confirmDeleteDialog(final RecorderMediaModel myModel) {

        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(requireContext());
        materialAlertDialogBuilder.setTitle(getString(R.string.delete_item))
                .setMessage(getString(R.string.confirm_delete_item))
                .setPositiveButton(getString(R.string.yes), (di, i) -> {
                    di.dismiss();
                    startLoading();
                    // The item leaves the list and the adapter before its file is removed through
                    // RecorderUtils by path.
                    mDataList.remove(myModel);
                    myAdapter.remove(myModel);
                    File file = new File(myModel.path);
                    RecorderUtils.INSTANT().removeVideo(file.getPath());
                    notifyAdapter();
                    Toast.makeText(requireContext(), getString(R.string.removed_file), Toast.LENGTH_SHORT).show();
                    /**
                     * notify trash change
                     */
                    LocalBroadcastManager.getInstance(requireContext())
                            .sendBroadcast(new Intent("RECORDING_EVENT")
                                    .putExtra("EVENT", "trash_changed"));

                }).setNegativeButton(getString(R.string.no), (di, i) -> di.dismiss());
        materialAlertDialogBuilder.show();
    }

    /**
     * Refreshes the whole list, picks the empty layout or the list by the adapter's item count,
     * and always hides the progress bar.
     */
    private void notifyAdapter() {
        myAdapter.notifyDataSetChanged();
        if (myAdapter.getItemCount() == 0) {
            empty_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            empty_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        stopLoading();
    }

}
