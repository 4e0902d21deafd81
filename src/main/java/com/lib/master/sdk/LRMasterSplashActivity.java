/*
 * Splash activity that games subclass. onSplashBefore runs first, with the saved state, before the
 * content view exists. A centred text view then shows the application's label, and onSplashFinish
 * runs on the main thread after the delay. The subclass decides what happens next, such as
 * starting the game activity and finishing this one.
 */
package com.lib.master.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 闪屏基类: shows a plain placeholder splash, then calls onSplashFinish after a short delay.
 */
public abstract class LRMasterSplashActivity extends Activity {
    /**
     * One second, in milliseconds.
     */
    private static final long SPLASH_DELAY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSplashBefore(this, savedInstanceState);

        TextView splash = new TextView(this);
        splash.setGravity(Gravity.CENTER);
        splash.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(splash);

        // Posting to the main looper means onSplashFinish runs on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashFinish();
            }
        }, SPLASH_DELAY);
    }

    public abstract void onSplashBefore(Context context, Bundle bundle);

    public abstract void onSplashFinish();
}
