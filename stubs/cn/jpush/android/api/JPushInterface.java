/*
 * Stand-in for the JPush SDK (the push service is not rebuilt here): only getRegistrationID, which gives this
 * install's push id (made once and kept in the app's preferences, as the SDK keeps the id the push server gave it).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        if (!prefs.contains("registration_id")) {
            // Made here; JPush gets the id from its server.
            prefs.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        return prefs.getString("registration_id", "");
    }
}
