/*
 * Process-wide event bus for recorder state. sendEvent posts each value to the main looper, where
 * a PublishSubject pushes it to the current subscribers of getEvents.
 */
package lib.screenrecoderdemo.RecorderLib;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RecordingEvents {
    public enum RECORDER {
        COMPLETED,
        ERROR,
        STARTED,
        PAUSE,
        SCREENSHOT_CAPTURED,
        SCREENSHOT_FAILED_CAPTURED,
        RESUME
    }

    private static final String TAG = "AdRxBusLogs";
    private static final PublishSubject<RECORDER> subject = PublishSubject.create();

    static Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The events sent through sendEvent, for subscribers.
     */
    public static Observable<RECORDER> getEvents() {
        return subject;
    }

    /**
     * Delivery happens later on the main thread, even when called from it, and subscribers that
     * join after the post runs miss that event.
     */
    public static void sendEvent(RECORDER value) {
        HANDLER.post(() -> {
            subject.onNext(value);
        });
    }
}
