package com.mivetia.oohla.core.mode.collect.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Remote request for the current user's collected audios (Config.URL_COLLECT_AUDIO_LIST), one page
 * after endItem. The user is the token of extend.
 */
public class GetCollectAudioList extends HSJSONRemoteService {
    private String endItem;
    private String orderby;

    public GetCollectAudioList(String endItem, String orderby) {
        this.endItem = endItem;
        this.orderby = orderby;
    }

    @Override
    protected void addParam() throws JSONException {
        // No user id is put here. The user is the token of extend, as noted above, so only paging
        // fields are added.
        mainParam.put("endItem", endItem);
        mainParam.put("orderby", orderby);
    }

    @Override
    protected String getURL() {
        return Config.URL_COLLECT_AUDIO_LIST;
    }
}
