/*
 * Reads a media file's duration in milliseconds from its metadata using the platform
 * MediaMetadataRetriever.
 */
package com.mivetia.oohla.utils;

import android.media.MediaMetadataRetriever;

public class MediaUtil {

    /**
     * 读取音视频文件的时长（毫秒），读不到时返回 0
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration arrives as a decimal string, such as "61500" for 61.5 seconds. A
            // missing key gives null, which becomes 0. A value that cannot be parsed throws, lands
            // in the catch block, and also yields 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                // Release sits in finally, so the retriever is freed on success and failure alike;
                // an exception from the release itself is only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
