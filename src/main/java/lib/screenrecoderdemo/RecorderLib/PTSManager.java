package lib.screenrecoderdemo.RecorderLib;

/**
 * Process-wide start time for presentation timestamps, in microseconds.
 */
public class PTSManager {
    private long pts_manager = 0;
    private static PTSManager ptsManager;

    public static synchronized PTSManager I(){
        if (ptsManager == null){
            ptsManager = new PTSManager();
        }
        return ptsManager;
    }

    /**
     * Nanoseconds divided by 1000 give microseconds, as MediaCodec timestamps use; 2,000,000,000
     * ns gives 2,000,000.
     */
    public long getNow() {
        return System.nanoTime() / 1000L;
    }

    public void start() {
        pts_manager = getNow();
    }

    public long getPts() {
            return pts_manager;

    }

    /**
     * Zero means no recording has started.
     */
    public void stop() {
        pts_manager = 0;
    }
}
