/*
 * Formats milliseconds as zero-padded minutes:seconds without wrapping into hours, so 3,600,000
 * gives 60:00.
 */
package com.mivetia.oohla.view.recording.util;

import java.util.Locale;

public class TimeUtil {

    /**
     * 毫秒转为 分:秒，如 65000 -> 01:05
     */
    public static String msToString(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
