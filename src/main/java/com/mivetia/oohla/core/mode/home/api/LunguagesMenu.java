/*
 * Read-only pair of a language name and an icon; with no setters, the fields are filled only by
 * reflection.
 */
package com.mivetia.oohla.core.mode.home.api;

/**
 * 语言菜单项：语言名与国旗图标
 */
public class LunguagesMenu {
    private String language;
    private String icon;

    public String getLanguage() {
        return language;
    }

    public String getIcon() {
        return icon;
    }
}
