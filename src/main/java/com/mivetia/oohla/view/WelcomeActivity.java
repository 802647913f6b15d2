/*
 * First-run welcome screen. It clears the first-run flag in the "first_pref" file, waits two
 * seconds, then opens StarActivity and finishes itself.
 */
package com.mivetia.oohla.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mivetia.oohla.bydcare.R;

/**
 * 第一次运行时的欢迎页：记下已运行过，停留片刻后进入启动页
 */
public class WelcomeActivity extends Activity {
    /**
     * Delay in milliseconds: 2000 is two seconds.
     */
    private static final long WELCOME_DISPLAY_LENGTH = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Written as false straight away, so any later read of isFirstIn in first_pref sees the
        // app as already started, even if the user leaves during the delay.
        getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstIn", false).apply();
        // This Handler is bound to the main thread, where onCreate runs. Calling finish() after
        // startActivity drops this screen from the back stack, so Back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, StarActivity.class));
                finish();
            }
        }, WELCOME_DISPLAY_LENGTH);
    }
}
