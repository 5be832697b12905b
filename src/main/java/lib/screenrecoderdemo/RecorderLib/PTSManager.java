/*
 * Process-wide singleton that records a start timestamp in microseconds, taken from
 * System.nanoTime.
 */
package lib.screenrecoderdemo.RecorderLib;

public class PTSManager {
    private long startPts = 0;
    private static PTSManager ptsManager;

    public static synchronized PTSManager I(){
        if (ptsManager == null){
            ptsManager = new PTSManager();
        }
        return ptsManager;
    }

    public long getNow() {
        return System.nanoTime() / 1000L;
    }

    public void start() {
        startPts = getNow();
    }

    /**
     * Returns the stored start time, not the elapsed time; it is 0 before start() and after
     * stop().
     */
    public long getPts() {
            return startPts;

    }

    public void stop() {
        startPts = 0;
    }
}
