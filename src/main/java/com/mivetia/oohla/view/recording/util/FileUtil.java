/*
 * Static helpers that copy one file to another in 4096-byte chunks and split a path at its last
 * dot into the extension and the remainder.
 */
package com.mivetia.oohla.view.recording.util;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * Returns true only after every byte is written and both streams close; any exception (missing
     * source, unwritable destination, read failure) is printed and turns into false, and an
     * existing destination is truncated before writing.
     */
    public static boolean copyFile(String sourceFilePath, String destFilePath) {
        Log.i(TAG, "copyFile " + sourceFilePath + " -> " + destFilePath);
        try {
            try (FileInputStream fis = new FileInputStream(sourceFilePath); FileOutputStream out = new FileOutputStream(destFilePath)) {
                byte[] buf = new byte[4096];
                while (true) {
                    int read = fis.read(buf);
                    // read returns -1 at end of file, which ends the loop.
                    if (read <= 0) {
                        break;
                    }
                    out.write(buf, 0, read);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keeps the dot: "rec/a.mp3" gives ".mp3", "rec/a" gives "", and a dot only in a folder, as in
     * "r.d/a", gives ".d/a".
     */
    public static String getSubFix(String sourcePath) {
        int pos = sourcePath.lastIndexOf('.');
        if (pos < 0) {
            return "";
        }
        return sourcePath.substring(pos);
    }

    /**
     * Drops the last dot and what follows: "rec/a.mp3" gives "rec/a"; a path without a dot comes
     * back unchanged.
     */
    public static String eraseSubFix(String sourcePath) {
        int pos = sourcePath.lastIndexOf('.');
        if (pos < 0) {
            return sourcePath;
        }
        return sourcePath.substring(0, pos);
    }
}
