/*
 * JSON request for one media's audio list. It is built from five constructor values, which
 * addParam copies unchanged into mainParam: uid, paging cursor, playlist id, scope and sort order.
 */
package com.mivetia.oohla.core.mode.audio.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Remote request for the audio list of one media (Config.MEDIA_AUDIO_LIST, 节目推荐), one page
 * after endItem.
 */
public class GetRSMediaAudioList extends HSJSONRemoteService {
    private String uid;
    private String endItem;
    private String playlist_id;
    private String scope;
    private String orderby;

    /**
     * Argument order is uid, endItem, playlist_id, scope, orderby; all are Strings, so swapping
     * two still compiles but sends the wrong values.
     */
    public GetRSMediaAudioList(String uid, String endItem, String playlist_id, String scope, String orderby) {
        this.uid = uid;
        this.endItem = endItem;
        this.playlist_id = playlist_id;
        this.scope = scope;
        this.orderby = orderby;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("uid", uid);
        mainParam.put("endItem", endItem);
        // A null playlist_id or scope is omitted from the JSON rather than sent as a JSON null.
        mainParam.put("playlist_id", playlist_id);
        mainParam.put("scope", scope);
        mainParam.put("orderby", orderby);
    }

    @Override
    protected String getURL() {
        return Config.MEDIA_AUDIO_LIST;
    }
}
