/*
 * Reports a screenshot capture, with a path on success or a message on failure.
 */
package lib.screenrecoderdemo.Listener;

public interface ScreenshotCallback {
    void onCaptured(String path);
    void onCapturedError( String message);
}
