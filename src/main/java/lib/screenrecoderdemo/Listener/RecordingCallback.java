/*
 * Reports the recording lifecycle: start, pause, resume, completion with a path, warnings and
 * errors.
 */
package lib.screenrecoderdemo.Listener;

public interface RecordingCallback {
    void onStarted();
    void onPaused();
    void onResume();
    void onCompleted( String path);
    void onWarning( String message);
    void onError( String reason);
}
