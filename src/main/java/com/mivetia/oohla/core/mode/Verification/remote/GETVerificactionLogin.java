/*
 * Builds the code-based login request. The user's username, password (sent as smscode), country
 * code and the device IMEI are posted to the configured login URL, with payload encoding and
 * decoding switched on.
 */
package com.mivetia.oohla.core.mode.Verification.remote;

import android.content.Context;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;
import com.mivetia.oohla.core.mode.user.User;

import org.json.JSONException;

/**
 * 验证登录参数的请求
 */
public class GETVerificactionLogin extends HSJSONRemoteService {


    private User currentUser;

    private Context context;

    public GETVerificactionLogin(User currentUser,Context context) {
        this.currentUser = currentUser;
        this.context = context;
        setEncoded(true);
        setDecoded(true);
      
    }

    @Override
    protected void addParam() throws JSONException {
    	// Values are read from the User when the request is built, so changes made to it before
    	// execution are sent.
    	mainParam.put("username", currentUser.getUserName());
    	mainParam.put("smscode", currentUser.getPassword());
    	mainParam.put("country_code", currentUser.getCountryCode());
    	mainParam.put("identify", NMApplicationContext.getInstance().getIMEI());
        
    }
    
    
    @Override
    public String getURL() {
        return Config.URL_LOGIN_VALIADTECODE;
    }
    
    

}
