/*
 * Fetches the audio list for a media author or playlist and maps it into AudioNews objects. The
 * constructor hands uid, paging marker, playlist id, scope and sort order to a
 * GetRSMediaAudioList. onExecute runs it synchronously and parses the "audios" array. Compared
 * with the plain audio list, it also reads playlist_id, siteId and the author's is_media flag.
 * Each item's num is its array index plus one, so the third entry gets 3.
 */
package com.mivetia.oohla.core.mode.audio.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.mode.audio.AudioNews;
import com.mivetia.oohla.core.mode.audio.remote.GetRSMediaAudioList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBSMediaAudioList extends BizService {

    private Context context; //上下文

    private String uid;
    private String endItem;
    private String playlist_id;
    private String scope;
    private String orderby;
    /**
     * Items are appended here and the list is returned, empty when the reply is null.
     */
    private ArrayList<AudioNews> audioNewseList = new ArrayList<>();
    private AudioNews audioNews;
    private GetRSMediaAudioList getRSMediaAudioList; //远程服务

    public GetBSMediaAudioList(Context context, String uid, String endItem,
                               String playlist_id, String scope, String orderby) {
        super(context);
        this.context = context;
        this.uid = uid;
        this.endItem = endItem;
        this.playlist_id = playlist_id;
        this.scope = scope;
        this.orderby = orderby;
        getRSMediaAudioList = new GetRSMediaAudioList(uid,
                endItem, playlist_id, scope, orderby);
    }

    @Override
    protected Object onExecute() throws Exception {
        Object audioList = getRSMediaAudioList.syncExecute();
        if (audioList != null) {
            JSONObject jsonObject = new JSONObject(audioList.toString());
            // A reply without an "audios" array throws JSONException and aborts the call.
            JSONArray jsonArray = jsonObject.getJSONArray("audios");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject audiosJson = jsonArray.getJSONObject(i);
                audioNews = new AudioNews();
                audioNews.setId(audiosJson.optString("id"));
                audioNews.setName(audiosJson.optString("name"));
                audioNews.setDesc(audiosJson.optString("desc"));
                audioNews.setTimedesc(audiosJson.optString("timedesc"));
                audioNews.setIcon(audiosJson.optString("icon"));
                audioNews.setAddtime(audiosJson.optString("addtime"));
                audioNews.setAudio_url(audiosJson.optString("audio_url"));
                audioNews.setView_count(audiosJson.optString("view_count"));
                audioNews.setUrl(audiosJson.optString("url"));
                // playlist_id and siteId are read only in this mapping, so callers that need them
                // must use this service.
                audioNews.setPlaylist_id(audiosJson.optString("playlist_id"));
                audioNews.setSiteId(audiosJson.optString("siteId"));
                audioNews.setShowtype(audiosJson.optString("showtype"));
                audioNews.setVideotype(audiosJson.optString("videotype"));
                // 1-based position in the list
                audioNews.setNum(i + 1);
                // getJSONObject makes "media" mandatory for every entry; one entry without it
                // fails the whole parse.
                JSONObject mediaObject = audiosJson.getJSONObject("media");
                AudioNews.MediaBean media = new AudioNews.MediaBean();
                media.setUid(mediaObject.optString("uid"));
                media.setName(mediaObject.optString("name"));
                media.setPhoto(mediaObject.optString("photo"));
                media.setJob(mediaObject.optString("job"));
                media.setFollow(mediaObject.optString("follow"));
                // The is_media flag is kept as the raw string from the reply.
                media.setIs_media(mediaObject.optString("is_media"));
                audioNews.setMedia(media);
                audioNewseList.add(audioNews);
            }
        }

        return audioNewseList;
    }

}
