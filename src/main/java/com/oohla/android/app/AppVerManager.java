/*
 * Runs per-version upgrade hooks when the app's versionCode grows. upgrade compares the installed
 * versionCode with the one stored in private preferences, and for each version in between it loads
 * a class named from verPackageName and that number and runs it. The current code is stored only
 * after every found hook has run.
 */
package com.oohla.android.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.oohla.android.utils.LogUtil;

/**
 * 应用版本升级：版本号变化时依次执行 &lt;包名&gt;.v&lt;版本&gt;.AppVer（Runnable，公共无参构造），
 * 找不到的版本跳过
 */
public class AppVerManager {

    private static final String PREF_NAME = "app_ver";
    private static final String KEY_VERSION_CODE = "version_code";

    private final Context context;
    private String verPackageName;

    public AppVerManager(Context context) {
        this.context = context;
    }

    public void setVerPackageName(String verPackageName) {
        this.verPackageName = verPackageName;
    }

    /**
     * 首次安装只记录当前版本；升级时执行 (上次版本, 当前版本] 的处理类
     */
    public void upgrade() throws AppException {
        try {
            int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // With no stored value the default is the current code, so a first install runs no
            // hooks and only records the code. A stored 3 with a current 5 runs versions 4 and 5.
            int last = prefs.getInt(KEY_VERSION_CODE, current);
            for (int v = last + 1; v <= current; v++) {
                Class<?> clazz;
                try {
                    clazz = Class.forName(verPackageName + ".v" + v + ".AppVer");
                } catch (ClassNotFoundException e) {
                    continue;
                }
                ((Runnable) clazz.newInstance()).run();
                LogUtil.info("upgrade app ver " + v);
            }
            prefs.edit().putInt(KEY_VERSION_CODE, current).commit();
        } catch (Exception e) {
            throw new AppException("Upgrade app ver fault", e);
        }
    }
}
