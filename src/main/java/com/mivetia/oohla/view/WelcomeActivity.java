package com.mivetia.oohla.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivetia.oohla.bydcare.R;

/**
 * 第一次运行时的引导页：记下已运行过，然后进入启动页
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.welcome_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                        .putBoolean("isFirstIn", false).apply();
                startActivity(new Intent(WelcomeActivity.this, StarActivity.class));
                finish();
            }
        });
    }
}
