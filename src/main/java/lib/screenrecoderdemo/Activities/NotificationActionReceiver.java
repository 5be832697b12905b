/*
 * Receives broadcasts whose action is "delete", "trim" or "share" with a "file_name" extra, like
 * the PendingIntents built in MediaActionDialog.startDialog. It routes each action to a handler
 * that logs the file name. An action matching none of the three is ignored.
 */
package lib.screenrecoderdemo.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationActionReceiver extends BroadcastReceiver {
    public NotificationActionReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String fileName = intent.getStringExtra("file_name");

        // The matches are exact and case-sensitive, for example "Delete" falls through every
        // branch.
        if (action.equals("delete")) {
            deleteFile(fileName);
        } else if (action.equals("trim")) {
            trimFile(fileName);
        } else if (action.equals("share")) {
            shareFile(fileName);
        }

    }

    private void deleteFile(String fileName) {
        Log.d("NotificationActionReceiver", "Deleting recordingFile: " + fileName);
    }

    private void trimFile(String fileName) {
        Log.d("NotificationActionReceiver", "Trimming recordingFile: " + fileName);
    }

    private void shareFile(String fileName) {
        Log.d("NotificationActionReceiver", "Sharing recordingFile: " + fileName);
    }
}
