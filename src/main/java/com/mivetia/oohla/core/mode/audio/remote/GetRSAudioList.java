/*
 * JSON request for the recommended audio list. The type, content id, paging cursor and sort order
 * are fixed in the constructor, and addParam copies them unchanged into mainParam.
 */
package com.mivetia.oohla.core.mode.audio.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Remote request for the recommended audio list (Config.AUDIO_RECOMMEND), one page after endItem.
 */
public class GetRSAudioList extends HSJSONRemoteService {
    private String type;
    private String content_id;
    private String endItem;
    private String orderby;

    public GetRSAudioList(String type, String content_id, String endItem, String orderby) {
        this.type = type;
        this.content_id = content_id;
        this.endItem = endItem;
        this.orderby = orderby;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("type", type);
        mainParam.put("content_id", content_id);
        // All four values are sent as strings even when they hold numbers, and any value that is
        // null is left out of the JSON by put.
        mainParam.put("endItem", endItem);
        mainParam.put("orderby", orderby);
    }

    @Override
    protected String getURL() {
        return Config.AUDIO_RECOMMEND;
    }
}
