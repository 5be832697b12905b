/*
 * Splash screen drawn edge to edge with splash-coloured bars. It scales up the logo and fades in
 * the body and version texts, then after SPLASH_DURATION milliseconds opens MainActivity with a
 * fade and finishes itself. The delayed start is posted on the root view and removed in onDestroy,
 * so a splash closed early does not go on to open the main screen.
 */
package lib.screenrecoderdemo.Activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;

import lib.screenrecoderdemo.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Counted from when the animations start. The longest animation ends at 1000 ms (version text:
     * 500 ms delay plus 500 ms), so every animation has finished before navigation.
     */
    private static final int SPLASH_DURATION = 2000;

    TextView splash_body_text;
    TextView version_view;


    private RelativeLayout splash_root;
    private ImageView splashLogo;
    private TextView splashBodyText;
    private TextView versionView;

    // Kept as one instance so the pending start can be cancelled in onDestroy
    private final Runnable startMainRunnable = this::startMainActivity;

    private static final String TAG = "SplashActivityLogs";

    /**
     * The views must already be set by initViews. The start values are set before starting so the
     * first frame shows the small logo and hidden texts.
     */
    private void startAnimations() {
        // 1. جعل اللوجو صغير لاحقًا يكبر
        splashLogo.setScaleX(0.3f);
        splashLogo.setScaleY(0.3f);

        // 2. جعل النص شفاف في البداية
        splashBodyText.setAlpha(0f);
        versionView.setAlpha(0f);

        // 3. تحديد مجموعة الأنميشن
        AnimatorSet animatorSet = new AnimatorSet();

        // 4. اللوجو يكبر في 700ms
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(splashLogo, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(splashLogo, "scaleY", 0.3f, 1f);
        scaleX.setDuration(700);
        scaleY.setDuration(700);

        // 5. ظهور النص بعد 300ms
        ObjectAnimator textAlpha = ObjectAnimator.ofFloat(splashBodyText, "alpha", 0f, 1f);
        textAlpha.setDuration(500);
        textAlpha.setStartDelay(300);


        ObjectAnimator versionTextAlpha = ObjectAnimator.ofFloat(versionView, "alpha", 0f, 1f);
        versionTextAlpha.setDuration(500);
        versionTextAlpha.setStartDelay(500);

        // 6. تطبيق الأنميشن
        animatorSet.playTogether(scaleX, scaleY, textAlpha,versionTextAlpha);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();

        // 7. الانتقال للشاشة الرئيسية بعد 2 ثانية
        splash_root.postDelayed(startMainRunnable, SPLASH_DURATION);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowUI();
        setContentView(R.layout.activity_befor_splash);
        initViews();
        // The order matters: window setup, then the layout, then the view lookups, because
        // startAnimations uses the fields that initViews fills.
        startAnimations();
    }



    private void initViews() {
        splash_root = findViewById(R.id.splash_root);
        splashLogo = findViewById(R.id.splash_logo);
        splashBodyText = findViewById(R.id.splash_body_text);
        versionView = findViewById(R.id.version_view);

        // The version name from the package is inserted into the version_format string resource.
        versionView.setText(getString(R.string.version_format,AppUtils.getAppVersionName()));

    }

    @Override
    protected void onDestroy() {
        // removeCallbacks matches by instance, which is why the posted Runnable is held in a
        // field.
        if (splash_root != null) {
            splash_root.removeCallbacks(startMainRunnable);
        }
        super.onDestroy();
    }

    private void setupWindowUI() {

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );

        // Without this flag the status and navigation bar colours set below have no effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getWindow().setStatusBarColor(ColorUtils.getColor(R.color.splash_color));
        getWindow().setNavigationBarColor(ColorUtils.getColor(R.color.splash_color));

    }

    private void startMainActivity() {

        startActivity(new Intent(this, MainActivity.class));
        // Called right after startActivity so the fade applies to this transition and not to a
        // later one.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }


}
