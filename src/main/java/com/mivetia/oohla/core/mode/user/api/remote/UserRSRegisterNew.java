/*
 * Registers an account by phone number: the constructor captures all five values and addParam
 * posts them as number, verification code, nickname, password and country code.
 */
package com.mivetia.oohla.core.mode.user.api.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 手机号注册
 */
public class UserRSRegisterNew extends HSJSONRemoteService {

    private String number;
    private String verifyCode;
    private String nickname;
    private String password;
    private String countryCode;

    public UserRSRegisterNew(String number, String verifyCode, String nickname, String password, String countryCode) {
        this.number = number;
        this.verifyCode = verifyCode;
        this.nickname = nickname;
        this.password = password;
        this.countryCode = countryCode;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("username", number);
        // The verification code goes under the key validatecode, not verifyCode.
        mainParam.put("validatecode", verifyCode);
        mainParam.put("nickname", nickname);
        // The password is posted exactly as passed in; this class applies no encoding.
        mainParam.put("password", password);
        mainParam.put("country_code", countryCode);
    }

    @Override
    protected String getURL() {
        return Config.URL_USER_REGISTER;
    }

}
