/*
 * Inflates the recording_guide_1 layout inside a Single on RxJava's io scheduler and delivers the
 * View on that same background thread. Passing a null parent means the layout's root layout params
 * are not applied.
 */
package lib.screenrecoderdemo.RecorderLib.Threading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import lib.screenrecoderdemo.R;

public class UIThread {


    public Single<View> createView(Context context) {
        return Single.fromCallable(() -> {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    return inflater.inflate(R.layout.recording_guide_1, null);
                }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
