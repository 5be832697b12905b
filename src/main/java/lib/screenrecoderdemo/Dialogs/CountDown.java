package lib.screenrecoderdemo.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.slider.Slider;

import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.RecorderUtils;

/**
 * A slider dialog that writes the countdown seconds to settings as the user drags, before OK is
 * pressed.
 */
public class CountDown extends DialogFragment {
    public static String TAG = "Count";

    @SuppressLint("SetTextI18n")
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View dialogView = getLayoutInflater().inflate(R.layout.time_delay_layout, null);
        builder.setView(dialogView);
        AppCompatTextView txtCurrentTime = dialogView.findViewById(R.id.txtCurrentDelayTime);
        Slider seekBarTime = dialogView.findViewById(R.id.seekBarTime);
        // The stored count must lie within the slider's range, or setValue throws.
        seekBarTime.setValue(RecorderUtils.INSTANT().getCount());
        if (RecorderUtils.INSTANT().getCount() == 0) {
            txtCurrentTime.setText(getString(R.string.off));
        } else {
            // For a positive int, stripping leading zeros leaves the same string, e.g. "10" stays
            // "10".
            txtCurrentTime.setText(stripStart(String.valueOf(RecorderUtils.INSTANT().getCount()), "0"));
        }
        seekBarTime.addOnChangeListener((slider, value, fromUser) -> {
            if (value == 0) {
                RecorderUtils.INSTANT().setCount(0);
                // While dragging, zero shows as "0", but on opening it shows the "off" string.
                txtCurrentTime.setText("0");
            } else {
                RecorderUtils.INSTANT().setCount(((int) value));
                txtCurrentTime.setText(stripStart(String.valueOf((int) value), "0"));
            }
        });
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            // The value is already saved by the slider listener, so OK only dismisses the dialog
            // and reports the event.
            RecorderUtils.INSTANT().SettingsEvent("daily", requireContext());
        });
        return builder.create();
    }

    /**
     * Null counts as length 0, so stripStart returns null unchanged.
     */
    public static int length(CharSequence sequence) {
        return sequence == null ? 0 : sequence.length();
    }

    // Removes leading characters found in stripChars, or leading whitespace when stripChars is null.
    public static String stripStart(String str, String stripChars) {
        int strLen = length(str);
        if (strLen == 0) {
            return str;
        }
        int start = 0;
        if (stripChars == null) {
            while (start != strLen && Character.isWhitespace(str.charAt(start))) {
                start++;
            }
        } else {
            if (stripChars.isEmpty()) {
                return str;
            }
            // Each leading character found anywhere in stripChars is removed. For example, "0050"
            // with "0" gives "50", and "000" gives "".
            while (start != strLen && stripChars.indexOf(str.charAt(start)) != -1) {
                start++;
            }
        }
        return str.substring(start);
    }
}
