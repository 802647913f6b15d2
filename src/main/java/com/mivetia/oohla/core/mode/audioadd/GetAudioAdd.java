/*
 * Describes an audio upload request: the title, description, time, length and playlist id go into
 * the JSON parameters, and the cover image and audio data files are also returned as multipart
 * form parts. Requests are sent to Config.URL_AUDIO_ADD.
 */
package com.mivetia.oohla.core.mode.audioadd;

import com.oohla.android.utils.HttpClientUtil;
import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GetAudioAdd extends HSJSONRemoteService {
    private String title;
    private String desc;
    private String time;
    private String longs;
    private String playlist_id;
    private File cover;
    private File data;

    public GetAudioAdd(String title, String desc, String time, String longs, String playlist_id, File cover, File data) {
        super();
        this.title = title;
        this.desc = desc;
        this.time = time;
        this.longs = longs;
        this.playlist_id = playlist_id;
        this.cover = cover;
        this.data = data;
    }

    @Override
    protected void addParam() throws JSONException {

        mainParam.put("title", title);
        mainParam.put("desc", desc);
        mainParam.put("time", time);
        // The length is sent under the key "long", not "longs".
        mainParam.put("long", longs);
        mainParam.put("playlist_id", playlist_id);
        mainParam.put("cover", cover);
        mainParam.put("data", data);
    }

    @Override
    protected String getURL() {
        return Config.URL_AUDIO_ADD;
    }

    @Override
    protected List<HttpClientUtil.FormFile> getFormFiles() {

        // Each part is named after the form field the server reads: "cover" for the image and
        // "data" for the audio.
        List<HttpClientUtil.FormFile> formFiles = new ArrayList<HttpClientUtil.FormFile>(); // 存储需要上传的文件

        HttpClientUtil.FormFile coverFile = new HttpClientUtil.FormFile();
        coverFile.setName("cover");
        coverFile.setFile(cover);

        HttpClientUtil.FormFile dataFile = new HttpClientUtil.FormFile();
        dataFile.setName("data");
        dataFile.setFile(data);

        // The list holds the audio data part first and the cover part second.
        formFiles.add(dataFile);
        formFiles.add(coverFile);

        return formFiles;
    }
}
