/*
 * Remote request that posts one avatar file as a multipart form, together with the current user's
 * token, to the avatar upload URL from Config.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import com.oohla.android.utils.HttpClientUtil;
import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Upload the avatar of current user to server.
 */
public class AvatarImageRSUpload extends HSJSONRemoteService {
    private File avatarFile;

    /**
     * Reads the token from the application's current user when the request is built, so a current
     * user must already be set before the upload runs.
     */
    @Override
    protected void addParam() throws JSONException {
        String token = NMApplicationContext.getInstance().getCurrentUser()
                .getToken();
        extendParam.put("token", token);
    }

    /**
     * Builds a one-item list under the form field name file. The part holds whatever setAvatarFile
     * last stored, or null if it was never called.
     */
    @Override
    protected List<HttpClientUtil.FormFile> getFormFiles() {
        HttpClientUtil.FormFile file = new HttpClientUtil.FormFile();
        file.setFile(avatarFile);
        file.setName("file");
        List<HttpClientUtil.FormFile> files = new ArrayList<HttpClientUtil.FormFile>();
        files.add(file);
        return files;
    }

    @Override
    protected String getURL() {
        return Config.URL_UPLOAD_AVATAR;
    }

    public void setAvatarFile(File avatarFile) {
        this.avatarFile = avatarFile;
    }

}
