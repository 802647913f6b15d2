/*
 * Strips every character found in ILLEGAL_CHARS from newly typed or pasted text before the field
 * accepts it. When nothing is removed it returns null, so Android keeps the original input and its
 * spans.
 */
package com.mivetia.oohla.view.recording.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 文件名输入过滤：去掉文件名中不允许的字符
 */
public class FileNameFilter implements InputFilter {
    private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        // Only the inserted range start..end is scanned; dest and the range being replaced are
        // left as they are.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (ILLEGAL_CHARS.indexOf(c) < 0) {
                sb.append(c);
            }
        }
        // 没有被去掉的字符时返回 null，表示原样接受
        return sb.length() == end - start ? null : sb.toString();
    }
}
