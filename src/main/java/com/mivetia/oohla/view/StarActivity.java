/*
 * Splash screen shown full screen that asks for storage permissions on newer Android versions.
 * After a fixed 3-second delay it opens PublicActivity and closes itself. The delayed runnable
 * lives on a Handler tied to this activity, and onDestroy clears it. The permission result is only
 * logged and does not hold up or change the navigation.
 */
package com.mivetia.oohla.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.utils.Constant;
import com.mivetia.oohla.utils.SharedPrefsUtil;
import com.mivetia.oohla.view.activity.BaseActivity;

public class StarActivity extends BaseActivity {
    /**
     * Splash delay in milliseconds, passed to postDelayed.
     */
    private static final long SPLASH_DISPLAY_LENGHT = 3000;
    private ImageView image_star;
    /**
     * Read from the "first_pref" preferences and defaulting to true when no value has been saved.
     */
    boolean isFirstIn = false;

    // 定义获取读写权限
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static int REQUEST_PERMISSION_CODE = 1;

    /**
     * Owns the delayed navigation runnable so onDestroy can cancel it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //顯示全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window changes come before super.onCreate because requestWindowFeature throws once
        // content has been added, and onCreateMainView sets the content view.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_star);

        //android 检查定义
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // The check applies only above API 21 and looks at the write permission alone. The
            // request still asks for both entries of PERMISSIONS_STORAGE.
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
        }
        image_star = (ImageView) findViewById(R.id.image_star);
        isFirstIn = getSharedPreferences("first_pref", MODE_PRIVATE).getBoolean("isFirstIn", true);

        // The navigation runs after 3 seconds whether the permission dialog has been answered or
        // not, unless the screen is closed first. isLoginSuccess and isFirstIn are read but do not
        // change the destination.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean isLoginSuccess = SharedPrefsUtil.getBooleanValue(StarActivity.this, Constant.LOGIN_CONFIG, "isLoginSuccess", false);
                Intent mainIntent = new Intent(StarActivity.this, PublicActivity.class);
                startActivity(mainIntent);
                StarActivity.this.finish();
            }
        }, SPLASH_DISPLAY_LENGHT);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, not only the
        // splash runnable.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are logged pair by pair, indexing grantResults with the permission index, so
        // both arrays are expected to be the same length.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }

    }
}
