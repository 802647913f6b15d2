/*
 * Formats a byte count for display: below 1024 it shows whole bytes, otherwise one decimal in KB,
 * MB or GB, e.g. 1536 gives 1.5KB.
 */
package com.mivetia.oohla.view.recording.util;

import java.util.Locale;

public class SizeUtil {

    /**
     * 文件大小转为 B / KB / MB / GB
     */
    public static String getSizeString(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        // Stops at GB, so 2^41 bytes prints as 2048.0GB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[i]);
    }
}
