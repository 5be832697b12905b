package lib.screenrecoderdemo.UI;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * Counts down from startCount to 1 in a TextView, one number a second, each with a short scale and
 * fade, then tells the listener.
 */
public class CountDownAnimation {

    public interface CountDownListener {
        void onCountDownEnd(CountDownAnimation animation);
    }

    private final TextView textView;
    private final int startCount;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownListener listener;
    private int current;

    public CountDownAnimation(TextView textView, int startCount) {
        this.textView = textView;
        this.startCount = startCount;
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        current = startCount;
        tick();
    }

    private void tick() {
        if (current <= 0) {
            if (listener != null) {
                listener.onCountDownEnd(this);
            }
            return;
        }
        textView.setText(String.valueOf(current));
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(new ScaleAnimation(1.5f, 1f, 1.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        animation.addAnimation(new AlphaAnimation(1f, 0.3f));
        animation.setDuration(800);
        textView.startAnimation(animation);
        current--;
        handler.postDelayed(this::tick, 1000);
    }
}
