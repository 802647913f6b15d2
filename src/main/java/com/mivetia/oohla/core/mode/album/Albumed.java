/*
 * Read-only album bean; it has no setters, so its fields stay null unless something fills them by
 * reflection.
 */
package com.mivetia.oohla.core.mode.album;

/**
 * 专辑：标题、简介与图标
 */
public class Albumed {
    private String title;
    private String desc;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }
}
