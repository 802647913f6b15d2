/*
 * Serializable ad record that is stored with its queue in the ad cache. Every field is set through
 * a setter, but only v_path, width and height have getters, so the other fields travel with the
 * serialized object and are not read through this class.
 */
package com.mivetia.oohla.core.mode.ad;

import java.io.Serializable;

/**
 * 一条广告，随 AdQueue 一起写入广告缓存文件
 */
public class Ad implements Serializable {

    private int id;
    private String customer_id;
    private String verticalImageURL;
    private String horizontalImageURL;
    private String v_path;
    private String v_url;
    private String source_type;
    private String targetUrl;
    private String title;
    private String contentId;
    /**
     * openType and weight are raw ints kept exactly as given; no range is checked when they are
     * set.
     */
    private int openType;
    private int weight;
    /**
     * Both sizes default to 0 if never set, so an int ratio such as height / width throws
     * ArithmeticException when width is 0 and must be guarded.
     */
    private int width;
    private int height;

    public void setId(int id) {
        this.id = id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setVerticalImageURL(String verticalImageURL) {
        this.verticalImageURL = verticalImageURL;
    }

    public void setHorizontalImageURL(String horizontalImageURL) {
        this.horizontalImageURL = horizontalImageURL;
    }

    public String getV_path() {
        return v_path;
    }

    public void setV_path(String v_path) {
        this.v_path = v_path;
    }

    public void setV_url(String v_url) {
        this.v_url = v_url;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
