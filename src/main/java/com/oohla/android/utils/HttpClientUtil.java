/*
 * Upload types used by RemoteService: FormFile pairs a form field name with a file, and the
 * callback interface receives whole-number upload percentages.
 */
package com.oohla.android.utils;

import java.io.File;

/**
 * HTTP 上传用的表单文件与进度回调
 */
public class HttpClientUtil {

    /**
     * 表单中的一个文件：字段名与文件
     */
    public static class FormFile {
        /**
         * Becomes the part's name attribute, while the file's own name becomes its filename.
         */
        private String name;
        private File file;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }

    /**
     * 上传进度回调
     */
    public interface HttpClientPostCallbackHandler {
        /**
         * @param percent 已发送的百分比 0..100
         */
        void onPostData(int percent);
    }
}
