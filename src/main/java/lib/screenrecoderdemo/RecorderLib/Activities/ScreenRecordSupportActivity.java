/*
 * Chooses, from the launching action and RecordingService's current status, between forwarding a
 * command at once and asking for capture consent first. The activity finishes in every branch
 * except while the consent dialog is open.
 */
package lib.screenrecoderdemo.RecorderLib.Activities;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import lib.screenrecoderdemo.Activities.RecordingService;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.RecorderLib.Constants;
import lib.screenrecoderdemo.RecorderLib.Enmus.RecordStatus;

/**
 * No UI: asks for the screen capture consent and hands the result to RecordingService. Action
 * "record" (or none) records, "screenshot" takes a screenshot, "pause" passes the pause on; with no
 * action while a recording runs, the notification's record button means stop.
 */
public class ScreenRecordSupportActivity extends AppCompatActivity {

    /**
     * Registered as a field initializer, as the result API requires before the activity starts.
     * After consent it forwards the result code under "code" and the consent Intent under DATA.
     * The SCREENSHOT action selects a screenshot, and anything else selects video.
     */
    private final ActivityResultLauncher<Intent> consent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    boolean screenshot = Constants.SCREENSHOT.equals(getIntent().getAction());
                    startService(command(Constants.START_ACTION)
                            .putExtra(Constants.TYPE, screenshot ? Constants.SCREENSHOT : Constants.VIDEO)
                            .setAction("start")
                            .putExtra("code", result.getResultCode())
                            .putExtra(Constants.DATA, result.getData()));
                } else {
                    Toast.makeText(this, R.string.canceled_record, Toast.LENGTH_SHORT).show();
                }
                finish();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();
        // A pause needs no new consent, so it is forwarded immediately.
        if ("pause".equals(action)) {
            startService(command(Constants.START_ACTION).putExtra(Constants.TYPE, Constants.VIDEO).setAction("pause"));
            finish();
        } else if (action == null && (RecordingService.getCurrent() == RecordStatus.RECORDING
                || RecordingService.getCurrent() == RecordStatus.PAUSED)) {
            // The running status is read directly from RecordingService, so tapping record while
            // recording or paused stops the recording.
            startService(command(Constants.STOP_ACTION));
            finish();
        } else if (savedInstanceState == null) {
            // Only on a fresh start. After recreation the result API delivers the pending result
            // again, so launching here would open a second dialog.
            consent.launch(((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent());
        }
    }

    /**
     * Same command shape as MainActivity uses for the service.
     */
    private Intent command(String command) {
        return new Intent(this, RecordingService.class).putExtra(Constants.COMMAND, command);
    }
}
