/*
 * Asks the server to send a registration verification code to a phone number, posting the number
 * under the username key together with its country code.
 */
package com.mivetia.oohla.core.mode.user.api.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取注册验证码
 */
public class UserRSGetValidateCodeNew extends HSJSONRemoteService {

    private String number;
    private String countryCode;

    public UserRSGetValidateCodeNew(String number, String countryCode) {
        this.number = number;
        this.countryCode = countryCode;
    }

    @Override
    protected void addParam() throws JSONException {
        // The phone number doubles as the account name.
        mainParam.put("username", number);
        mainParam.put("country_code", countryCode);
    }

    @Override
    protected String getURL() {
        return Config.URL_USER_GET_VALIDATE_CODE;
    }

}
