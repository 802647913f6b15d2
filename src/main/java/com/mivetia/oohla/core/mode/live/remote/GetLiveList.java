/*
 * JSON request for the live list that sends a response type and a type, both fixed at
 * construction.
 */
package com.mivetia.oohla.core.mode.live.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Remote request for the radio/live list (Config.AUDIOLIVE_LIST, 新电台列表).
 */
public class GetLiveList extends HSJSONRemoteService {
    private String responseType;
    private String type;

    /**
     * Both arguments are Strings, in the order responseType, type; swapping them still compiles
     * but changes the request.
     */
    public GetLiveList(String responseType, String type) {
        this.responseType = responseType;
        this.type = type;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("responseType", responseType);
        mainParam.put("type", type);
    }

    @Override
    protected String getURL() {
        return Config.AUDIOLIVE_LIST;
    }
}
