/*
 * Remote JSON request that sends a push ID to Config.URL_SEND_JPUSHID. When parameters are built,
 * it adds the ID to the inherited mainParam under the key pushid.
 */
package com.mivetia.oohla.core.analysis.service.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class JpushIdRSSend extends HSJSONRemoteService {

    private String jpushId ;

    public JpushIdRSSend(String jpushId) {
        this.jpushId = jpushId;
    }

    @Override
    protected String getURL() {
        return Config.URL_SEND_JPUSHID;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("pushid", jpushId);
    }

}
