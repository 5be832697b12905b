package lib.screenrecoderdemo.Dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import lib.screenrecoderdemo.Models.LanguageModel;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.RecorderLib.RecorderConfig;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderUtils;

/**
 * Builders for the settings choice dialogs. Each selection is saved, reported via SettingsEvent
 * and then the dialog closes.
 */
public class Dialogs {
    private static final String TAG = "DialogsLogs";

    public static AlertDialog ChangeLanguage(Context context) {
        ArrayList<LanguageModel> languageList = new ArrayList<>();

        languageList.add(new LanguageModel("English", "en"));
        languageList.add(new LanguageModel("Español", "es"));
        languageList.add(new LanguageModel("Português", "pt"));
        languageList.add(new LanguageModel("Русский", "ru"));
        languageList.add(new LanguageModel("Türkçe", "tr"));
        languageList.add(new LanguageModel("العربية", "ar"));

        // The display names must stay in the same order as languageList, because the clicked index
        // looks up the language code there.
        List<String> elements = new ArrayList<>();
        elements.add("English");
        elements.add("Español");
        elements.add("Português");
        elements.add("Русский");
        elements.add("Türkçe");
        elements.add("العربية");

        // The index is -1 if the saved name is not in the list, and then no item is preselected.
        int index = elements.indexOf(RecorderUtils.INSTANT().getLanguage());
        return new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.change_language))
                .setSingleChoiceItems(elements.toArray(new String[0]), index, (dialogInterface, i) -> {
                    LanguageModel language = languageList.get(i);
                    RecorderUtils.INSTANT().setLanguageId(language.getCode());
                    RecorderUtils.INSTANT().setLanguage(language.getName());
                    RecorderUtils.INSTANT().SettingsEvent("language", context);
                    dialogInterface.dismiss();
                })
                .create();
    }

    public static AlertDialog FramesDialog(Context context) {
        List<Integer> frames = RecorderConfig.getInstance().getFrameRateOptions();
        // The labels are matched by position to getFrameRateOptions, so both must keep the same
        // length and order.
        String[] frameOptions = {"15 FPS", "20 FPS", "25 FPS", "30 FPS", "40 FPS", "50 FPS", "60 FPS", "90 FPS", "120 FPS"};

        int index = frames.indexOf(RecorderConfig.getInstance().getFrame_rate());
        return new MaterialAlertDialogBuilder(context)
                .setSingleChoiceItems(frameOptions, index, (dialogInterface, i) -> {
                    LUtils.INSTANT().d(TAG, "Selected frames : " + RecorderConfig.getInstance().getFrameRateOptions().get(i));
                    RecorderConfig.getInstance().setFrameRate(RecorderConfig.getInstance().getFrameRateOptions().get(i));
                    RecorderUtils.INSTANT().SettingsEvent("frame_rate_key", context);
                    dialogInterface.dismiss();
                })
                .create();
    }

    public static AlertDialog ResolutionDialog(Context context) {
        String[] resolutionOptions = {"240P", "360P", "480P", "540P", "640P", "720P", "1080P"};
        // The resolution is stored as an index into resolutionOptions, e.g. 5 means "720P".
        int selectedResolution = RecorderConfig.getInstance().getResolution();
        return new MaterialAlertDialogBuilder(context)
                .setSingleChoiceItems(resolutionOptions, selectedResolution, (dialog, which) -> {
                    RecorderConfig.getInstance().setResolution(which);
                    RecorderUtils.INSTANT().SettingsEvent("resulation", context);
                    dialog.dismiss();
                })
                .create();
    }

    public static AlertDialog Bitrate(Context context) {
        String[] bitrateOptions = {
                "1 Mbps",
                "2.5 Mbps",
                "3 Mbps",
                "6 Mbps",
                "9 Mbps",
                "12 Mbps",
                "15 Mbps",
                "18 Mbps",
                "25 Mbps",
                "30 Mbps",
        };

        return new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.video_bit_rate))
                .setSingleChoiceItems(bitrateOptions, RecorderConfig.getInstance().getBitrate(), (dialog, which) -> {
                    RecorderConfig.getInstance().setBitrate(which);
                    RecorderUtils.INSTANT().SettingsEvent("bitrate", context);
                    dialog.dismiss();
                })
                .create();
    }

    public static AlertDialog getCountDown(Context context) {
        String[] timeLabels = {"Off", "3s", "5s", "10"};
        List<Integer> times = new ArrayList<>();
        times.add(0);
        times.add(3);
        times.add(5);
        times.add(10);
        return new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.count_down))
                .setSingleChoiceItems(timeLabels, times.indexOf(RecorderUtils.INSTANT().getCount()), (dialogInterface, i) -> {
                    RecorderUtils.INSTANT().setCount(times.get(i));
                    RecorderUtils.INSTANT().SettingsEvent("counter", context);
                    dialogInterface.dismiss();
                })
                .create();
    }

    public static AlertDialog Rotation(Context context) {
        return new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.orientation))
                .setSingleChoiceItems(context.getResources().getStringArray(R.array.screen_orientation),
                        RecorderConfig.getInstance().getScreenOrientation(),
                        (dialog, which) -> {
                            // Item 1 maps to 90° rotation and every other item maps to 0. The
                            // preselection reads getScreenOrientation instead.
                            if (which == 1) {
                                RecorderConfig.getInstance().setScreenRotation(RecorderConfig.LANDSCAPE_ROTATION);
                            } else {
                                RecorderConfig.getInstance().setScreenRotation(RecorderConfig.PORTRAIT_ROTATION);
                            }
                            RecorderUtils.INSTANT().SettingsEvent("screen_orientation", context);
                            dialog.dismiss();
                        })
                .create();
    }
}
