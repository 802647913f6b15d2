/*
 * Chooses the first screen at launch. It locks portrait, reads isFirstIn from the private
 * "first_pref" preferences, starts WelcomeActivity on a first run or StarActivity otherwise, and
 * then finishes itself.
 */
package com.mivetia.oohla.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.mivetia.oohla.view.StarActivity;
import com.mivetia.oohla.view.WelcomeActivity;

public class RunActivity extends Activity {

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lint warning about a fixed orientation is suppressed on this method.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // This class only reads the flag; until something writes isFirstIn as false, every launch
        // goes to WelcomeActivity.
        SharedPreferences preferences = getSharedPreferences("first_pref",
                Context.MODE_PRIVATE);

        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        boolean isFirstIn = preferences.getBoolean("isFirstIn", true);
        Intent intent;
        // 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
        if (isFirstIn) {
            intent = new Intent(this, WelcomeActivity.class);
        } else {
            intent = new Intent(this, StarActivity.class);
        }
        startActivity(intent);
        // Finishing removes this router from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
