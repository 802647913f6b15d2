/*
 * JSON request for the ad queue of one channel. Both parameters come from setters and must be set
 * before the request runs; otherwise channel is sent as 0, and value, being null, is left out of
 * the JSON by org.json's put.
 */
package com.mivetia.oohla.core.mode.ad.service.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取某个频道的广告队列（状态 201 表示没有广告）
 */
public class AdQueueRSGetByChannel extends HSJSONRemoteService {

    private int channel;

    private String value;

    @Override
    protected String getURL() {
        return Config.URL_GET_CHANNEL_AD;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("channel", channel);
        mainParam.put("value", value);
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
