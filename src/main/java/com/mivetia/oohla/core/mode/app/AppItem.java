/*
 * Mutable bean for one app entry: its id and name, plus the title, image and link shown in the top
 * bar. All are held as strings, and none is validated.
 */
package com.mivetia.oohla.core.mode.app;

/**
 * 应用（频道）入口：id 与顶部标题栏的标题、图片、链接
 */
public class AppItem {

    /**
     * appId is a String, so compare ids with equals rather than ==.
     */
    private String appId;
    private String appName;
    private String topTitle;
    private String topImg;
    private String topUrl;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getTopImg() {
        return topImg;
    }

    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }

    public String getTopUrl() {
        return topUrl;
    }

    public void setTopUrl(String topUrl) {
        this.topUrl = topUrl;
    }
}
