/*
 * Lazily creates one shared ThreadPoolExecutor whose size depends on the CPU count, and hands it
 * out on request. Callers submit work to this executor; the class itself runs no tasks.
 */
package lib.screenrecoderdemo.RecorderLib.Threading;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lib.screenrecoderdemo.Utils.LUtils;

public class ThreadPoolManager {
    private static final String TAG = "ThreadPoolManagerLogs";
    private static ThreadPoolManager instance;
    private final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private final ThreadPoolExecutor THREAD_POOL_EXECUTOR;

    private ThreadPoolManager() {
        // With 8 CPUs this gives core = max(2, min(7, 4)) = 4 and max = 17. With 1 CPU it gives
        // core = 2 and max = 3.
        int corePoolSize = Math.max(2, Math.min(CPU_COUNT - 1, 4));
        int maximumPoolSize = CPU_COUNT * 2 + 1;
        int keepAliveTime = 30;
        // Once the core threads are busy, up to 5 tasks wait here. After that, extra threads start
        // up to the maximum. Beyond that, the executor's default policy rejects the task with
        // RejectedExecutionException.
        BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(5);
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, taskQueue);
        // Core threads also exit after 30 idle seconds, so an unused pool holds no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }

    /**
     * synchronized ensures that concurrent first calls build only one instance.
     */
    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        LUtils.INSTANT().d(TAG, "CPU_COUNT :" + CPU_COUNT);
        return THREAD_POOL_EXECUTOR;
    }
}
