/*
 * Fetches a resource stream by code through PublicationResourceRSGet, creates the parent folders
 * of the storage path, copies the stream byte for byte into that file, and returns the path. Both
 * setters must be called before execution.
 */
package com.mivetia.oohla.core.mode.push;

import android.content.Context;

import com.oohla.android.common.service.BizService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载资源到指定路径，成功时返回该路径
 */
public class PublicationResourceBSDownload extends BizService {

    private String resourceCode;
    private String storagePath;

    public PublicationResourceBSDownload(Context context) {
        super(context);
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    @Override
    protected Object onExecute() throws Exception {
        InputStream in = (InputStream) new PublicationResourceRSGet(resourceCode).syncExecute();
        File file = new File(storagePath);
        // A bare file name has no parent, so no folder is made; if the folder cannot be created,
        // the FileOutputStream below throws FileNotFoundException.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns -1; a read may fill less than the
                // buffer, which is why only n bytes are written each time.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            // The outer finally closes the input even when opening the output file fails.
            in.close();
        }
        return storagePath;
    }
}
