/*
 * JSON request for a verification code: it puts the user name, the country code and a fixed type
 * into mainParam and targets the user validate-code URL.
 */
package com.mivetia.oohla.core.mode.Verification.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取登录验证码的请求
 */
public class GETVerification extends HSJSONRemoteService {

    private String userName;

    private String countryCode;

    public GETVerification(String userName, String countryCode) {
        this.userName = userName;
        this.countryCode = countryCode;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("username", userName);
        mainParam.put("country_code", countryCode);
        // Hard-coded, so this class only ever asks for the login variant of the code.
        mainParam.put("type", "login");
    }

    @Override
    public String getURL() {
        return Config.URL_USER_GET_VALIDATE_CODE;
    }
}
