/*
 * Listener for the muxer's start, stop and failure events; onFailed receives the causing
 * exception.
 */
package lib.screenrecoderdemo.RecorderLib.XMediaMuxer;

public interface XMuxerCallback {
    void onStopped();

    void onFailed(Exception e);

    void onMediaMuxerStarted();
}
