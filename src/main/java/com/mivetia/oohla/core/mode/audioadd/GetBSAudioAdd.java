/*
 * Wraps a GetAudioAdd upload as a BizService. The constructor builds the upload request from the
 * given metadata and files. onExecute runs it synchronously, logs the raw reply, and returns the
 * request's result status instead of the reply body.
 */
package com.mivetia.oohla.core.mode.audioadd;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.oohla.android.utils.LogUtil;

import java.io.File;

public class GetBSAudioAdd extends BizService {

    private Context context; //上下文
    private GetAudioAdd getAudioAdd; //远程服务
    private String title;
    private String desc;
    private String time;
    private String longs;
    private String playlist_id;
    private File cover;
    private File data;

    public GetBSAudioAdd(Context context, String title, String desc, String time, String longs, String playlist_id, File cover, File data) {
        super(context);
        this.context = context;
        this.title = title;
        this.desc = desc;
        this.time = time;
        this.longs = longs;
        this.playlist_id = playlist_id;
        this.cover = cover;
        this.data = data;
        getAudioAdd = new GetAudioAdd(title, desc, time, longs, playlist_id, cover, data);
    }

    @Override
    protected Object onExecute() throws Exception {
        Object audioAdd = getAudioAdd.syncExecute();
        // The raw reply is only logged; callers never receive it.
        LogUtil.debug("weibo debug set focus " + audioAdd);
        getAudioAdd.getResultStatus();
        // Callers get the status reported by the remote request, so success must be judged from
        // this value.
        return getAudioAdd.getResultStatus();
    }

}
