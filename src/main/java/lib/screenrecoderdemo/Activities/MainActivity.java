/*
 * Hosts the tab fragments in main_container and restores the tab saved in preferences. It sends
 * record, pause and stop commands to RecordingService through startService. It listens for
 * RECORDING_EVENT local broadcasts, which update the floating record button, the trash count and
 * the selection toolbar. The lists fill selectedFiles and totalFiles through MANAGE_FILE events.
 * Share, delete, check-all and cancel go back to the list action picked by openList(), so the
 * saved tab must name the list that is shown. The tabs stay hidden until RecorderUtils reports
 * every permission ready.
 */
package lib.screenrecoderdemo.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import lib.screenrecoderdemo.Fragments.ScreenshotsFragment;
import lib.screenrecoderdemo.Fragments.SettingsFragment;
import lib.screenrecoderdemo.Fragments.SupportFragment;
import lib.screenrecoderdemo.Fragments.ToolsFragment;
import lib.screenrecoderdemo.Fragments.VideosFragment;
import lib.screenrecoderdemo.IronSourceAdsManager;
import lib.screenrecoderdemo.Listener.TrashSize;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.RecorderLib.Constants;
import lib.screenrecoderdemo.RecorderLib.Threading.UIThread;
import lib.screenrecoderdemo.Trash.TrashActivity;
import lib.screenrecoderdemo.Utils.RecorderUtils;
import lib.screenrecoderdemo.Utils.SharedPreferencesHelper;
import lib.screenrecoderdemo.databinding.ActivityMainBinding;
import lib.screenrecoderdemo.databinding.MainToolbarsBinding;
import lib.screenrecoderdemo.databinding.NotifyPermBinding;
import lib.screenrecoderdemo.databinding.RecordButtonLayoutItemsBinding;
import lib.screenrecoderdemo.databinding.RecordingGuide1Binding;

/**
 * The main screen: the five tabs, the record button, the trash and remove-ads buttons, and the
 * selection toolbar that the lists drive through RECORDING_EVENT broadcasts.
 */
public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;
    private MainToolbarsBinding toolbars;
    private RecordButtonLayoutItemsBinding recordButton;
    private ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * The selection as the lists report it. Entries are matched by path, not by identity, so a
     * fresh copy of the same file replaces the old entry.
     */
    private final ArrayList<RecorderMediaModel> selectedFiles = new ArrayList<>();
    private boolean selectionMode = false;
    /**
     * The count shown after the slash and used to decide whether check-all looks checked. It is
     * kept across enterSelection, so it holds the last total a list reported.
     */
    private int totalFiles = 0;

    /**
     * Registered in onCreate and unregistered in onDestroy, so events arrive only while this
     * activity exists, and always on the main thread.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRecordingEvent(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Both include bindings look up views in the content view, so they must come after
        // setContentView.
        toolbars = MainToolbarsBinding.bind(findViewById(R.id.toolbars));
        recordButton = RecordButtonLayoutItemsBinding.bind(findViewById(R.id.content_view));

        // Must be registered during onCreate. The callback ignores the per-permission results and
        // simply re-checks readiness.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> showContent());
        binding.noPermissions.allowBtn.setOnClickListener(v ->
                permissionLauncher.launch(RecorderUtils.INSTANT().getAppPermission()));
        binding.bottomNavView.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });

        toolbars.trashBtn.setOnClickListener(v -> startActivity(new Intent(this, TrashActivity.class)));
        toolbars.removeAds.setOnClickListener(v -> showRemoveAds());
        toolbars.closeBtn.setOnClickListener(v -> leaveSelection());
        // Sends the checkbox's new state with SELECT_ALL to the open list. The list decides what
        // is selected and reports back through the receiver.
        toolbars.checkAllFiles.setOnClickListener(v -> LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(openList()).putExtra("EVENT", Constants.SELECT_ALL)
                        .putExtra(Constants.SELECT, toolbars.checkAllFiles.isChecked())));
        toolbars.shareBtn.setOnClickListener(v -> shareSelected());
        toolbars.leftBtnIcon.setOnClickListener(v -> deleteSelected());

        // The guide dialog appears until its OK button sets the guide flag. After that the button
        // records directly.
        recordButton.startRecording.setOnClickListener(v -> {
            if (RecorderUtils.INSTANT().isRecordRecordingGuide()) {
                startRecording();
            } else {
                showRecordingGuide();
            }
        });
        // Pausing reuses START_ACTION with the "pause" action, the same intent
        // ScreenRecordSupportActivity sends for its pause action.
        recordButton.pauseBtn.setOnClickListener(v -> startService(recordCommand(Constants.START_ACTION)
                .putExtra(Constants.TYPE, Constants.VIDEO).setAction("pause")));
        recordButton.stopBtn.setOnClickListener(v -> startService(recordCommand(Constants.STOP_ACTION)));

        // Registered before the service start below, so events the service broadcasts afterwards
        // reach onRecordingEvent.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(Constants.RECORDING_EVENT));
        IronSourceAdsManager.getInstance().setRewardedAdCallback(rewardedAdCallback);

        // Without a command the service only puts up its notification controls.
        startService(new Intent(this, RecordingService.class));
        // Selecting the saved item runs the listener above, so showTab creates that tab's fragment
        // and stores the id again.
        binding.bottomNavView.setSelectedItemId(SharedPreferencesHelper.INSTANT(this).getLastActiveFragment());
        askForNotifications();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, because permissions can be granted or revoked in system
        // settings while the app is in the background.
        showContent();
        RecorderUtils.INSTANT().bindService();
        updateTrash();
        // The floating-button setting is applied again here. While the activity runs, FLOATING_BTN
        // events can change it.
        recordButton.getRoot().setVisibility(RecorderUtils.INSTANT().isRecordFloating() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back leaves selection mode first. Only a second press goes to the default handling.
        if (selectionMode) {
            leaveSelection();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every command to the service carries its name in COMMAND. Callers add TYPE or an action as
     * needed.
     */
    private Intent recordCommand(String command) {
        return new Intent(this, RecordingService.class).putExtra(Constants.COMMAND, command);
    }

    private void startRecording() {
        startService(recordCommand(Constants.START_ACTION).putExtra(Constants.TYPE, Constants.VIDEO));
    }

    // ======================== TABS AND PERMISSIONS ========================

    /**
     * The tabs while every permission is granted, the permission request otherwise.
     */
    private void showContent() {
        // One flag switches between the two views: when not ready the permission panel is shown
        // and the tab container is hidden.
        boolean ready = RecorderUtils.INSTANT().isReadyToBind(this);
        binding.noPermissions.getRoot().setVisibility(ready ? View.GONE : View.VISIBLE);
        findViewById(R.id.main_container).setVisibility(ready ? View.VISIBLE : View.GONE);
    }

    /**
     * Any id other than the four named ones, videos_item included, opens the videos list.
     */
    private void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.screenshot_item) {
            fragment = new ScreenshotsFragment();
        } else if (itemId == R.id.tools_item) {
            fragment = new ToolsFragment();
        } else if (itemId == R.id.settings_item) {
            fragment = new SettingsFragment();
        } else if (itemId == R.id.support_item) {
            fragment = new SupportFragment();
        } else {
            fragment = new VideosFragment();
        }
        // Order matters. leaveSelection sends CANCEL_SELECTED to openList(), which reads the saved
        // tab. The saved tab still names the old list here, because setLastActiveFragment runs
        // last.
        if (selectionMode) {
            leaveSelection();
        }
        // A new fragment instance replaces the old one on every selection. commit() applies it
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
        SharedPreferencesHelper.INSTANT(this).setLastActiveFragment(itemId);
    }

    /**
     * At most once a day while notifications are off: the recording controls live there.
     */
    private void askForNotifications() {
        // PermissionNotifyDialog() is checked together with the enabled state. setPermissionNotify
        // records that the user was asked before the dialog shows, so later calls return here.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()
                || RecorderUtils.INSTANT().PermissionNotifyDialog()) {
            return;
        }
        RecorderUtils.INSTANT().setPermissionNotify();
        NotifyPermBinding notifyPerm = NotifyPermBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new MaterialAlertDialogBuilder(this).setView(notifyPerm.getRoot()).show();
        // Opens the system notification settings for this package, because the app cannot turn
        // notifications on itself.
        notifyPerm.allowBtn.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
        });
    }

    /**
     * Shown before the first recording only.
     */
    private void showRecordingGuide() {
        // The layout is built by UIThread and shown on the main thread. If building fails,
        // recording starts without the guide.
        new UIThread().createView(this).observeOn(AndroidSchedulers.mainThread()).subscribe(view -> {
            RecordingGuide1Binding guide = RecordingGuide1Binding.bind(view);
            AlertDialog dialog = new MaterialAlertDialogBuilder(this).setView(view).show();
            // The flag is set only through OK. If the dialog is dismissed another way, the guide
            // appears again on the next press.
            guide.okBtn.setOnClickListener(v -> {
                RecorderUtils.INSTANT().setRecordingGuide();
                dialog.dismiss();
                startRecording();
            });
        }, error -> startRecording());
    }

    // ======================== TOOLBAR ========================

    /** Kept here: the trash scan holds its listener only weakly. */
    private final TrashSize trashSize = size -> toolbars.totalTrash.setText(String.valueOf(size));

    private void updateTrash() {
        // The result comes back asynchronously through trashSize, which writes the count into the
        // toolbar badge.
        RecorderUtils.INSTANT().getTrashSize(trashSize);
    }

    private void showRemoveAds() {
        // The ad is offered only while no reward is in effect. Otherwise a toast is shown instead.
        if (SharedPreferencesHelper.INSTANT(this).isAdWatchExpired()) {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.remove_ads_title)
                    .setMessage(R.string.remove_ads_body)
                    .setPositiveButton(R.string.watch_ad, (dialog, which) ->
                            IronSourceAdsManager.getInstance().showRewardedAd(this, Constants.REMOVE_ADS))
                    .setNegativeButton(R.string.no_thanks, (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            Toast.makeText(this, R.string.aa, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Registered with the ads manager in onCreate. Only onRewarded acts; the other callbacks are
     * left empty.
     */
    private final IronSourceAdsManager.RewardedAdCallback rewardedAdCallback = new IronSourceAdsManager.RewardedAdCallback() {
        @Override
        public void onRewardedAdAvailable(boolean available) {
        }

        @Override
        public void onRewardedAdFailed(String error) {
        }

        @Override
        public void onRewarded(int requestCode) {
            // Only the REMOVE_ADS reward counts. The saved time is what isAdWatchExpired later
            // checks.
            if (requestCode == Constants.REMOVE_ADS) {
                SharedPreferencesHelper.INSTANT(MainActivity.this).saveAdWatchDate(System.currentTimeMillis());
            }
        }

        @Override
        public void onRewardedAdFailedDisplay(String error) {
        }

        @Override
        public void onRewardedAdOpened() {
        }

        @Override
        public void onRewardedAdClosed() {
        }
    };

    // ======================== EVENTS ========================

    private void onRecordingEvent(Intent intent) {
        // String.valueOf turns a missing extra into "null", which matches no case. A switch on a
        // null String would throw.
        String event = String.valueOf(intent.getStringExtra(Constants.EVENT));
        switch (event) {
            case Constants.STARTED:
                // OLD_API hides the pause button, because showRecording shows pause only when this
                // flag is false.
                showRecording(true, intent.getBooleanExtra(Constants.OLD_API, false));
                break;
            case Constants.PAUSED_EVENT:
                recordButton.pauseBtn.setImageResource(R.drawable.play);
                break;
            case Constants.RESUMED:
                recordButton.pauseBtn.setImageResource(R.drawable.pause_);
                break;
            // Completion and failure both restore the idle button.
            case Constants.COMPLETED:
            case Constants.FAILED:
                showRecording(false, false);
                break;
            case Constants.COUNTER:
                recordButton.currentTime.setText(intent.getStringExtra(Constants.DATA));
                break;
            case Constants.FLOATING_BTN:
                // If the extra is missing, the button is shown.
                recordButton.getRoot().setVisibility(intent.getBooleanExtra(Constants.DATA, true) ? View.VISIBLE : View.GONE);
                break;
            case Constants.TRASH_CHANGED:
                updateTrash();
                break;
            case Constants.LANGUAGE:
                // Recreates the activity so the new language's resources are loaded.
                recreate();
                break;
            case Constants.LOAD_VIDEO_FRAGMENT:
                // Goes through the navigation listener, so showTab swaps the fragment and saves
                // the tab.
                binding.bottomNavView.setSelectedItemId(R.id.videos_item);
                break;
            case Constants.MANAGE_FILE:
                enterSelection();
                break;
            case Constants.MANAGE_FILE_EVENT:
                // Any entry with the same path is removed first and re-added only if IS_CHECK is
                // set. For example, checking A gives [A]; unchecking A removes it, leaving [].
                RecorderMediaModel model = intent.getParcelableExtra(Constants.DATA);
                removeSelected(model);
                if (intent.getBooleanExtra(Constants.IS_CHECK, false)) {
                    selectedFiles.add(model);
                }
                // If the list sends no TOTAL, the previous total stays.
                totalFiles = intent.getIntExtra(Constants.TOTAL, totalFiles);
                updateSelection();
                break;
            case Constants.SELECTED_ALL:
                // Replaces the selection with everything the list sent. For example, three files
                // plus the marker give three entries and a total of 3, so check-all stays checked.
                ArrayList<RecorderMediaModel> all = intent.getParcelableArrayListExtra(Constants.DATA);
                selectedFiles.clear();
                for (RecorderMediaModel file : all) {
                    // The lists end with an "empty" marker that is no file.
                    if (file.path != null) {
                        selectedFiles.add(file);
                    }
                }
                totalFiles = selectedFiles.size();
                updateSelection();
                break;
            case Constants.UN_SELECT_ALL:
                // totalFiles is kept, so the toolbar reads "0 / n".
                selectedFiles.clear();
                updateSelection();
                break;
            default:
                break;
        }
    }

    /**
     * Called with true on STARTED and with false when recording ends. Each call resets the pause
     * icon and clears the timer text, so a new recording starts clean.
     */
    private void showRecording(boolean recording, boolean oldApi) {
        recordButton.startRecording.setVisibility(recording ? View.GONE : View.VISIBLE);
        recordButton.pauseBtn.setVisibility(recording && !oldApi ? View.VISIBLE : View.GONE);
        recordButton.pauseBtn.setImageResource(R.drawable.pause_);
        recordButton.stopBtn.setVisibility(recording ? View.VISIBLE : View.GONE);
        recordButton.currentTime.setVisibility(recording ? View.VISIBLE : View.GONE);
        recordButton.currentTime.setText(null);
    }

    // ======================== SELECTION ========================

    /**
     * The action the open list listens on.
     */
    private String openList() {
        // The screenshots tab maps to its own action. Every other tab, including tools and
        // settings, maps to the recordings action.
        return SharedPreferencesHelper.INSTANT(this).getLastActiveFragment() == R.id.screenshot_item
                ? Constants.SCREENSHOT_EVENT_FRAGMENT : Constants.RECORDING_EVENT_FRAGMENT;
    }

    /**
     * Starts from an empty selection and swaps the normal toolbar for the selection bar.
     */
    private void enterSelection() {
        selectionMode = true;
        selectedFiles.clear();
        toolbars.materialToolbar.setVisibility(View.GONE);
        toolbars.removingBarTool.setVisibility(View.VISIBLE);
        updateSelection();
    }

    /**
     * CANCEL_SELECTED tells the open list to drop its own checks, because the list keeps that
     * state separately from selectedFiles.
     */
    private void leaveSelection() {
        selectionMode = false;
        selectedFiles.clear();
        toolbars.checkAllFiles.setChecked(false);
        toolbars.removingBarTool.setVisibility(View.GONE);
        toolbars.materialToolbar.setVisibility(View.VISIBLE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(openList())
                .putExtra("EVENT", Constants.CANCEL_SELECTED));
    }

    private void removeSelected(RecorderMediaModel model) {
        // Walks backwards so a removal does not shift entries that have not been visited.
        // String.valueOf keeps a stored null path from throwing.
        for (int i = selectedFiles.size() - 1; i >= 0; i--) {
            if (String.valueOf(selectedFiles.get(i).path).equals(model.path)) {
                selectedFiles.remove(i);
            }
        }
    }

    private void updateSelection() {
        // The count is passed twice: once to pick the plural form and once as the format argument.
        toolbars.selectedFiles.setText(getResources().getQuantityString(R.plurals.home_title_selected,
                selectedFiles.size(), selectedFiles.size()));
        toolbars.totalSelectedFiles.setText("/ " + totalFiles);
        // With a total of 0 the box stays unchecked, even though "all" of nothing is selected.
        toolbars.checkAllFiles.setChecked(totalFiles > 0 && selectedFiles.size() == totalFiles);
    }

    private void shareSelected() {
        if (selectedFiles.isEmpty()) {
            Toast.makeText(this, R.string.no_files, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // Each file's uri is shared with a read grant. The generic MIME type covers a mix of
        // videos and screenshots.
        for (RecorderMediaModel model : selectedFiles) {
            uris.add(model.uri);
        }
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.check_out_my_screenshot)));
    }

    /**
     * Moves the selected files to the trash, tells the open list, and leaves selection mode.
     */
    private void deleteSelected() {
        if (selectedFiles.isEmpty()) {
            Toast.makeText(this, R.string.no_files, Toast.LENGTH_SHORT).show();
            return;
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.delete_item)
                .setMessage(R.string.confirm_delete_item)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // A copy is needed because leaveSelection below clears selectedFiles, and the
                    // broadcast must still carry the deleted files.
                    ArrayList<RecorderMediaModel> deleted = new ArrayList<>(selectedFiles);
                    for (RecorderMediaModel model : deleted) {
                        RecorderUtils.INSTANT().removeVideo(model.path);
                    }
                    // Tells the open list which files went, so it can drop them from its data.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(openList())
                            .putExtra("EVENT", Constants.FILE_DELETED)
                            .putParcelableArrayListExtra(Constants.DATA, deleted));
                    RecorderUtils.INSTANT().sendTrashEvent(this);
                    leaveSelection();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
