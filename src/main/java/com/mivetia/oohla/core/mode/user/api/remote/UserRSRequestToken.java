/*
 * Builds the username-and-password login request from a User: its name, password and country code,
 * plus a device identifier from the application context, are posted to the login URL.
 */
package com.mivetia.oohla.core.mode.user.api.remote;

import android.content.Context;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;
import com.mivetia.oohla.core.mode.user.User;

import org.json.JSONException;

/**
 * 用户名密码登录的请求
 */
public class UserRSRequestToken extends HSJSONRemoteService {

    private User currentUser;

    private Context context;

    public UserRSRequestToken(User currentUser, Context context) {
        this.currentUser = currentUser;
        this.context = context;
    }

    @Override
    protected void addParam() throws JSONException {
        // Values are read from the User when parameters are built, not at construction, so changes
        // made in between are sent.
        mainParam.put("username", currentUser.getUserName());
        mainParam.put("password", currentUser.getPassword());
        mainParam.put("country_code", currentUser.getCountryCode());
        mainParam.put("identify", NMApplicationContext.getInstance().getIMEI());
    }

    @Override
    public String getURL() {
        return Config.URL_LOGIN_USER;
    }
}
