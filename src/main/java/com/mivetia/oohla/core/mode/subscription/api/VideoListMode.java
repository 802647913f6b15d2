/*
 * Read-only pair of a name and an icon; with no setters, the fields are filled only by reflection.
 */
package com.mivetia.oohla.core.mode.subscription.api;

/**
 * 订阅的视频：名称与图标
 */
public class VideoListMode {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
