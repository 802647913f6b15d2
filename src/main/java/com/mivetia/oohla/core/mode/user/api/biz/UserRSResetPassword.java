/*
 * Builds the password-reset request from a user object. It sends the username, country code, new
 * password and validation code to the reset-password URL.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;
import com.mivetia.oohla.core.mode.user.User;

import org.json.JSONException;

/**
 * 获取密码
 */
public class UserRSResetPassword extends HSJSONRemoteService {
    private User mUser;

    public UserRSResetPassword(User user) {
        mUser = user;
    }

    /**
     * type 2 marks the reset itself. validateCode is not persisted, so it must be set on this same
     * User object before the request runs.
     */
    @Override
    protected void addParam() throws JSONException {
        mainParam.put("type", "2");
        mainParam.put("userid", "");
        mainParam.put("username", mUser.getUserName());
        mainParam.put("oldpassword", "");
        mainParam.put("newpassword", mUser.getPassword());
        mainParam.put("validatecode", mUser.getValidateCode());
        mainParam.put("country_code",mUser.getCountryCode());

    }

    @Override
    protected String getURL() {
        return Config.URL_RESET_PASSWORD;
    }

}
