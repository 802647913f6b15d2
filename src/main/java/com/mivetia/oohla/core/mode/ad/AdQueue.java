/*
 * Holds one ad queue's settings: its content source, play mode, rotation interval, the list of
 * ads, and fields for third-party and video ads. The class is a plain Serializable bean with no
 * logic. Its constant groups give the numeric codes for ad types, play modes and content sources,
 * and AdQueueCache wraps instances of it together with an int type.
 */
package com.mivetia.oohla.core.mode.ad;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdQueue implements Serializable {
    
    // 广告类型
    public final static int TYPE_STARTUP = 1;
    public final static int TYPE_DESKTOP = 2;
    public final static int TYPE_NEWS_DETAIL = 3;
    public final static int TYPE_SPONSORED = 4;
    
    /**
     * Type codes run from 1 to 17 and then jump to 30, so code that matches by value must use
     * these constants rather than assume a continuous range.
     */
    public final static int TYPE_YP_SEARCH = 5;
    public final static int TYPE_YP_BANNER = 6;
    public final static int TYPE_YP_SHOP_DETAIL = 7;
    public final static int TYPE_USER_CENTER = 8;
    public final static int TYPE_NETEASE_NEWS_TOP = 9;
    public final static int TYPE_NETEASE_NEWS_HTML = 10;
    public final static int TYPE_NETEASE_NEWS_ONE = 11;
    public final static int TYPE_NETEASE_NEWS_TWO = 12;
    public final static int TYPE_NETEASE_NEWS_THREE = 13;
    public final static int TYPE_SUBSCRIBE_THREE = 14;
    public final static int TYPE_TABLETOP_GALLERY = 15;
    public final static int TYPE_PERSONAL_CENTER = 16;
    public final static int TYPE_COVER_AD = 17;
    public final static int TYPE_OOHLA_STARTUP = 30;
    
    /**
     * Both home constants equal 15, the same value as TYPE_TABLETOP_GALLERY, so these codes cannot
     * be told apart by number alone.
     */
    public static final int HOME_NEWS_AD_CATEGORY_ID = 15;
    public static final int HOME_GALLERY_NEWS_AD_ID = 15;

    // 播放模式
    public static final int PLAY_MODE_SINGLE = 1;
    /**
     * These codes are meant for playMode, but the class stores whatever int it is given and does
     * not act on it.
     */
    public static final int PLAY_MODE_ORDER = 2;
    public static final int PLAY_MODE_RANDOM = 3;
    public static final int PLAY_MODE_WEIGHT = 4;
    
    // 内容来源
    public static final int CONTENT_FROM_CMS = 0;
    /**
     * Content source codes skip 3 and 4; an unset contentSource is 0, which equals
     * CONTENT_FROM_CMS.
     */
    public static final int CONTENT_FROM_GOOGLE = 1;
    public static final int CONTENT_FROM_VIDEO = 2;
    public static final int CONTENT_FROM_HTML_ZIP = 5;
    
    private String googleAdCode;
    private int contentSource;
    /**
     * Starts as an empty mutable list, so getAds is non-null unless setAds is passed null; getAds
     * returns this live list, so changes to it change the queue.
     */
    private List<Ad> ads = new ArrayList<Ad>();
    /**
     * Defaults to 3 when never set; the unit is not fixed here.
     */
    private int intervalTime = 3;
    private String adCode;
    private int version;
    private int playMode;
    private String positionId;
    private String code;
    private int googleAdWidth;// Google广告宽度
    private int googleAdHeight;// Google广告高度
    private String videoImg;//视频广告的背景图
    /**
     * Stored as a String, unlike the int TYPE_ constants above, so comparing it with them needs a
     * conversion.
     */
    private String type;
    /**
     * video_show_time is kept as text while video_show_long is numeric; neither is parsed or
     * range-checked here.
     */
    private String video_show_time;
    private int video_show_long;
    private int video_rule_type;
	private int screen_width;
    /**
     * An int flag rather than a boolean; no allowed values are enforced.
     */
    private int is_hover;
    private String customer_id;
    private int showAtPosition;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getScreen_width() {
        return screen_width;
    }

    public void setScreen_width(int screen_width) {
        this.screen_width = screen_width;
    }

    public int getIs_hover() {
        return is_hover;
    }

    public void setIs_hover(int is_hover) {
        this.is_hover = is_hover;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }
    
    public int getShowAtPosition() {
        return showAtPosition;
    }

    public void setShowAtPosition(int showAtPosition) {
        this.showAtPosition = showAtPosition;
    }
    
    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getGoogleAdCode() {
        return googleAdCode;
    }

    public void setGoogleAdCode(String googleAdCode) {
        this.googleAdCode = googleAdCode;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public List<Ad> getAds() {
        return ads;
    }

	/**
	 * Stores the caller's list reference without copying, so later edits to that list show up
	 * here.
	 */
	public void setAds(List<Ad> ads) {
		this.ads = ads;
	}

	public int getContentSource() {
        return contentSource;
    }

    public void setContentSource(int contentSource) {
        this.contentSource = contentSource;
    }

    public int getGoogleAdWidth() {
        return googleAdWidth;
    }

    public void setGoogleAdWidth(int googleAdWidth) {
        this.googleAdWidth = googleAdWidth;
    }

    public int getGoogleAdHeight() {
        return googleAdHeight;
    }

    public void setGoogleAdHeight(int googleAdHeight) {
        this.googleAdHeight = googleAdHeight;
    }

    public String getVideo_show_time() {
        return video_show_time;
    }

    public void setVideo_show_time(String video_show_time) {
        this.video_show_time = video_show_time;
    }

	public int getVideo_show_long() {
		return video_show_long;
	}

	public void setVideo_show_long(int video_show_long) {
		this.video_show_long = video_show_long;
	}
	public int getVideo_rule_type() {
			return video_rule_type;
		}

		public void setVideo_rule_type(int video_rule_type) {
			this.video_rule_type = video_rule_type;
		}
    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
