/*
 * Hands out one ScheduledThreadPoolExecutor with two core threads, created on the first
 * getInstance call and shared by every caller.
 */
package lib.screenrecoderdemo.CustomVideoPicker.Threading;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Lazy singleton holding one shared executor for delayed tasks.
 */
public class ScheduledThreadPoolManager {
    private static ScheduledThreadPoolManager instance;
    private final ScheduledThreadPoolExecutor THREAD_POOL_EXECUTOR = new ScheduledThreadPoolExecutor(2);

    private ScheduledThreadPoolManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ScheduledThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ScheduledThreadPoolManager();
        }
        return instance;
    }

    public ScheduledThreadPoolExecutor getThreadPoolExecutor() {
        return THREAD_POOL_EXECUTOR;
    }
}
