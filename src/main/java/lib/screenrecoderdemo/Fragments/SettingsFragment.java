/*
 * Shows and edits the recorder settings. onCreateView inflates the layout, binds views and
 * listeners in initUI, then fills them from RecorderUtils and RecorderConfig after a short delay
 * in loadSettings. The switches and the audio radio group write each choice straight back to
 * RecorderUtils. The frame rate, resolution, bitrate, rotation, count-down and language rows open
 * dialogs from Dialogs. Changes that arrive as a local SETTING_EVENT broadcast carry an EVENT
 * extra, which selects the label the receiver refreshes, and overlay and notification permission
 * state is checked again on resume and after each request.
 */
package lib.screenrecoderdemo.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.hjq.language.MultiLanguages;

import java.util.Locale;
import java.util.Objects;

import lib.screenrecoderdemo.Dialogs.Dialogs;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.RecorderLib.RecorderConfig;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderAnalytics;
import lib.screenrecoderdemo.Utils.RecorderUtils;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Action the receiver is registered for; senders put one of the handled keys into the "EVENT"
     * extra.
     */
    public static final String SETTING_EVENT = "SETTING_EVENT";
    private static final String TAG = "SettingsFragmentLogs";
    /**
     * Main-looper handler shared by the delayed load in loadSettings and the posted language
     * dialog in onClick.
     */
    final Handler HANDLER = new Handler(Looper.getMainLooper());
    TextView frames_views;
    TextView change_language_text, allow_btn;
    SwitchCompat is_mic_switch, internal_switch;
    LinearLayout internal_audio_view;
    LinearLayout bitrate_id;
    TextView bitrate_view;
    TextView txtScreenori;
    TextView count_down_;
    LinearLayout perms_layout;
    TextView txtVideoSize;
    TextView save_location, allow_notify_btn;
    LinearLayout translation_assistance_btn;
    LinearLayout under_29;
    LinearLayout mic_config, notify_pem_info;

    SwitchCompat record_floating_btn;
    RadioGroup audio_source;
    RadioButton mic_and_internal, mic_btn, mute_btn;

    View view;

    public SettingsFragment() {
    }

    /**
     * Registered in onCreateView and removed in onDestroyView, so it refreshes labels only while
     * the view hierarchy exists.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // requireNonNull throws NullPointerException when the EVENT extra is missing, and an
            // unknown key matches no case and is ignored. For example, EVENT "bitrate" reads
            // RecorderConfig again and rewrites bitrate_view.
            switch (Objects.requireNonNull(intent.getStringExtra("EVENT"))) {
                case "bitrate":
                    updateBitrate();
                    break;
                case "frame_rate_key":
                    updateFrameRate();
                    break;
                case "resulation":
                    updateResolution();
                    break;
                case "screen_orientation":
                    updateScreenOrientation();
                    break;
                case "language":
                    updateLanguage();
                    break;
                case "counter":
                    handleCounterEvent();
                    break;
            }
        }
    };

    /**
     * Shows "off" whenever overlay permission is missing, whatever count is stored. With
     * permission, a count of 0 also shows "off" and any other count is shown as its number, so a
     * stored 3 shows "3".
     */
    private void handleCounterEvent() {
        if (!RecorderUtils.INSTANT().DrawPermissionGranted()) {
            count_down_.setText(requireActivity().getString(R.string.off));
        } else {
            if (RecorderUtils.INSTANT().getCount() == 0) {
                count_down_.setText(requireActivity().getString(R.string.off));

            } else {
                count_down_.setText(String.valueOf(RecorderUtils.INSTANT().getCount()));
            }

        }

    }

    /**
     * Applies the newly stored language: the label comes from getLanguage, and the locale is built
     * from getLanguageIdKey and then stored and applied through MultiLanguages.
     */
    private void updateLanguage() {
        change_language_text.setText(RecorderUtils.INSTANT().getLanguage());
        LUtils.INSTANT().d(TAG, "New language : name : " + RecorderUtils.INSTANT().getLanguage());
        LUtils.INSTANT().d(TAG, "New language : id " + RecorderUtils.INSTANT().getLanguageIdKey());
        MultiLanguages.setAppLanguage(requireContext(), new Locale(RecorderUtils.INSTANT().getLanguageIdKey()));
        MultiLanguages.updateAppLanguage(requireContext());
        // Passes the change on as a RECORDING_EVENT with EVENT "language", so other local
        // receivers can react to it.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("RECORDING_EVENT").putExtra("EVENT", "language"));

    }

    private void updateFrameRate() {
        // The frame rate is substituted into the fps string resource; a rate of 30 fills the
        // placeholder with "30".
        frames_views.setText(requireActivity().getString(R.string.fps, String.valueOf(RecorderConfig.getInstance().getFrame_rate())));
    }

    private void updateBitrate() {
        bitrate_view.setText(RecorderConfig.getInstance().getBitrateConverted());
    }

    private void updateResolution() {
        // The resolution value is substituted as a string into the resolution_view resource.
        txtVideoSize.setText(requireActivity().getString(R.string.resolution_view, String.valueOf(RecorderConfig.getInstance().getRecorderResolution())));
    }

    private void updateScreenOrientation() {
        txtScreenori.setText(RecorderConfig.getInstance().getScreen_rotationString());
    }

    /**
     * The receiver is registered in onCreateView and unregistered here, with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; without it, a later SETTING_EVENT would
        // reach this fragment after its views are gone.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.settings_fragment, container, false);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, new IntentFilter(SETTING_EVENT));
        // initUI must run before loadSettings, because the posted load reads the bound fields and
        // fires the listeners that initUI attaches.
        initUI(view);
        loadSettings();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the overlay permission screen updates the
        // count-down row and the prompt.
        checkPerms();
    }

    private void checkPerms() {
        // The count-down row is clickable only with overlay permission. perms_layout is hidden
        // once permission is granted and is never made visible here, so its initial visibility
        // comes from the layout.
        view.findViewById(R.id.count_down_layout).setClickable(RecorderUtils.INSTANT().DrawPermissionGranted());
        if (RecorderUtils.INSTANT().DrawPermissionGranted()) {
            perms_layout.setVisibility(View.GONE);
        }
    }

    private void loadSettings() {
        // Deferred 100 ms on the main looper. The fragment may be detached by then, which is why
        // the resource-based updates below wait for isAdded.
        HANDLER.postDelayed(() -> {
            // oldDevice chooses which audio controls are shown: the under_29 radio group, or the
            // separate mic and internal switches.
            if (RecorderUtils.INSTANT().oldDevice()) {
                internal_audio_view.setVisibility(View.GONE);
                mic_config.setVisibility(View.GONE);
                under_29.setVisibility(View.VISIBLE);
            } else {
                under_29.setVisibility(View.GONE);
                internal_audio_view.setVisibility(View.VISIBLE);
                mic_config.setVisibility(View.VISIBLE);
            }
            updateBitrate();
            updateScreenOrientation();
            // check() fires the group listener from initUI, which writes the pair back. Mic and
            // internal both on selects mic_and_internal, mic alone selects mic_btn, and anything
            // else selects mute_btn, so a stored mic off with internal on is saved back as both
            // off.
            if (RecorderUtils.INSTANT().oldDevice()) {
                boolean is_mic = RecorderUtils.INSTANT().isMicEnabled();
                boolean internal = RecorderUtils.INSTANT().isInternal();
                if (is_mic && internal) {
                    audio_source.check(mic_and_internal.getId());
                } else if (is_mic) {
                    audio_source.check(mic_btn.getId());
                } else {
                    audio_source.check(mute_btn.getId());
                }
            } else {
                // setChecked also fires the switch listeners, which store the same values again.
                is_mic_switch.setChecked(RecorderUtils.INSTANT().isMicEnabled());
                internal_switch.setChecked(RecorderUtils.INSTANT().isInternal());
            }
            // updateFrameRate, updateResolution and handleCounterEvent call requireActivity, which
            // throws when the fragment is not attached. When it is detached, those updates are
            // skipped and an analytics event is logged instead.
            if (isAdded()) {
                updateFrameRate();
                updateResolution();
                change_language_text.setText(RecorderUtils.INSTANT().getLanguage());
                handleCounterEvent();
            } else {
                RecorderAnalytics.getInstance().logEvent("select_files_home", "perms", "Activity wasn't added yet");
            }


        }, 100);

    }


    private void initUI(View view) {
        change_language_text = view.findViewById(R.id.change_language_text);
        is_mic_switch = view.findViewById(R.id.is_mic_switch);
        // internal_switch is bound to the view whose id is internal_text.
        internal_switch = view.findViewById(R.id.internal_text);
        internal_audio_view = view.findViewById(R.id.internal_audio_view);
        frames_views = view.findViewById(R.id.frames_views);
        txtVideoSize = view.findViewById(R.id.txtVideoSize);
        bitrate_view = view.findViewById(R.id.bitrate_view);
        bitrate_id = view.findViewById(R.id.bitrate_id);
        txtScreenori = view.findViewById(R.id.txtScreenori);
        count_down_ = view.findViewById(R.id.count_down_);
        perms_layout = view.findViewById(R.id.perms_layout);
        allow_btn = view.findViewById(R.id.allow_btn);
        save_location = view.findViewById(R.id.save_location);
        translation_assistance_btn = view.findViewById(R.id.translation_assistance_btn);
        under_29 = view.findViewById(R.id.under_29);
        mic_config = view.findViewById(R.id.mic_layout);
        audio_source = view.findViewById(R.id.audio_source);


        record_floating_btn = view.findViewById(R.id.record_floating_btn);

        mic_btn = view.findViewById(R.id.mic_btn);
        mic_and_internal = view.findViewById(R.id.mic_and_internal);
        mute_btn = view.findViewById(R.id.mute_btn);
        allow_notify_btn = view.findViewById(R.id.allow_notify_btn);
        notify_pem_info = view.findViewById(R.id.notify_pem_info);
        allow_notify_btn.setOnClickListener(this);


        translation_assistance_btn.setOnClickListener(this);
        allow_btn.setOnClickListener(this);
        // The save location is read once, when the views are bound.
        save_location.setText(RecorderUtils.INSTANT().getVideosLocation(requireContext()));

        // Maps each radio button to a mic/internal pair in RecorderUtils: mute_btn is false/false,
        // mic_btn is true/false and mic_and_internal is true/true.
        audio_source.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.mute_btn:
                    RecorderUtils.INSTANT().setMic(false);
                    RecorderUtils.INSTANT().setInternal(false);
                    break;
                case R.id.mic_btn:
                    RecorderUtils.INSTANT().setMic(true);
                    RecorderUtils.INSTANT().setInternal(false);
                    break;
                case R.id.mic_and_internal:
                    RecorderUtils.INSTANT().setMic(true);
                    RecorderUtils.INSTANT().setInternal(true);
                    break;

            }

        });
        ColorStateList colorStateList = ColorStateList.valueOf(Color.BLUE);
        // A blue ripple-only background, with no content or mask drawable.
        allow_btn.setBackground(new RippleDrawable(colorStateList, null, null));

        is_mic_switch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            RecorderUtils.INSTANT().setMic(isChecked);

        });
        internal_switch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            RecorderUtils.INSTANT().setInternal(isChecked);
        });
        // The initial state is set before the listener is attached, so loading it neither stores
        // nor broadcasts anything.
        record_floating_btn.setChecked(RecorderUtils.INSTANT().isRecordFloating());
        record_floating_btn.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            RecorderUtils.INSTANT().setRecordFloating(isChecked);
            // Sends RECORDING_EVENT with EVENT "floating_btn" and the new state as the boolean
            // "data" extra.
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("RECORDING_EVENT").putExtra("data", isChecked).putExtra("EVENT", "floating_btn"));
        });
        view.findViewById(R.id.change_language).setOnClickListener(this);
        view.findViewById(R.id.btnFrameRate).setOnClickListener(this);
        view.findViewById(R.id.resulation_id).setOnClickListener(this);
        view.findViewById(R.id.bitrate_id).setOnClickListener(this);
        view.findViewById(R.id.rotationS).setOnClickListener(this);
        view.findViewById(R.id.count_down_layout).setOnClickListener(this);
        // The prompt is hidden at bind time when notifications are already on; otherwise it stays
        // until a tap on allow_notify_btn finds them enabled.
        if (areNotificationsEnabled()) {
            notify_pem_info.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.change_language) {
            // Posted to the main looper rather than shown inline, so the dialog opens after this
            // click handling returns.
            HANDLER.post(() -> Dialogs.ChangeLanguage(requireContext()).show());

        } else if (view.getId() == R.id.btnFrameRate) {
            Dialogs.FramesDialog(requireContext()).show();
        } else if (view.getId() == R.id.resulation_id) {
            Dialogs.ResolutionDialog(requireContext()).show();
        } else if (view.getId() == R.id.bitrate_id) {
            Dialogs.Bitrate(requireContext()).show();

        } else if (view.getId() == R.id.translation_assistance_btn) {
            RecorderUtils.INSTANT().sendAssistanceRequest(requireActivity());
        } else if (view.getId() == R.id.rotationS) {
            Dialogs.Rotation(requireContext()).show();
        } else if (view.getId() == R.id.count_down_layout) {
            Dialogs.getCountDown(requireContext()).show();
        } else if (view.getId() == R.id.allow_btn) {
            // Both outcomes of the overlay request go through checkPerms, so the row and the
            // prompt follow whatever the user chose. If permission is already granted, checkPerms
            // runs at once.
            if (!PermissionUtils.isGrantedDrawOverlays()) {
                PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        checkPerms();
                    }

                    @Override
                    public void onDenied() {
                        checkPerms();
                    }
                });

            } else {
                checkPerms();

            }
        } else if (view.getId() == R.id.allow_notify_btn) {
            if (!areNotificationsEnabled()) {
                // Opens this app's notification settings, which the enabled check tests via
                // NotificationUtils.
                startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName()));
                RecorderAnalytics.getInstance().logEvent("select_files_home", "perms", "Setting fragment ACTION_APP_NOTIFICATION_SETTINGS");

            } else {
                // Notifications became enabled since bind time, so the prompt is hidden on this
                // tap.
                notify_pem_info.setVisibility(View.GONE);
            }
        }
    }

    private boolean areNotificationsEnabled() {
        // Delegates to NotificationUtils; used both when binding views and when allow_notify_btn
        // is tapped.
        return NotificationUtils.areNotificationsEnabled();
    }
}
