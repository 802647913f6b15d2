/*
 * Holds one news-feed entry: its content, image and video links, display and open-type codes, and
 * live-broadcast, commerce and styling attributes, mostly as strings copied in through setters.
 * The int constants give values for showType and openType; openType starts at OPEN_TYPE_DETAIL and
 * setOpenType only accepts positive codes. Equality needs a case-insensitive match on contentId
 * plus matches on app ID, AppItem, title, detail URL, summary and image URL. hashCode uses
 * contentId alone, so equal items always hash alike.
 */
package com.mivetia.oohla.core.mode.neteasenews;

import com.mivetia.oohla.core.mode.app.AppItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class NeteaseNews extends BaseDataNews implements Serializable {

    /**
     * Declared as a String, unlike the int SHOW_TYPE codes below, so it cannot be stored in the
     * int showType field.
     */
    public final static String SHOW_TYPE_NO_STATUS_DISPLAY = "1"; // 不显示状态图标

    // 网络搜索数据类型
    public final static int SHOW_TYPE_FULL_WIDTH = 1; // 全宽度大图显示
    /**
     * showType has no initializer, so it reads 0, matching none of these codes, until setShowType
     * is called.
     */
    public final static int SHOW_TYPE_NO_PHOTO = 2; // 没有图片
    public final static int SHOW_TYPE_NO_PHOTO_AND_TIME = 3; // 没有图片 和时间
    public final static int SHOW_TYPE_BIT_PHOTO = 4; //有图片显示

    /**
     * Open-type codes run 1 to 11 and then jump to 24 and 25; setOpenType stores any positive int,
     * so codes outside this set are accepted too.
     */
    public final static int OPEN_TYPE_DETAIL = 1;
    public final static int OPEN_TYPE_URL = 2;
    public final static int OPEN_TYPE_APP = 3;
    public final static int OPEN_TYPE_PUBLISH = 4;
    public final static int OPEN_TYPE_GOSSIP = 5;
    public final static int OPEN_TYPE_GALLERY = 6;
    public final static int OPEN_TYPE_BANNER_ACTIVITY = 7;
    public final static int OPEN_TYPE_LIST_ACTIVITY = 8;
    public final static int OPEN_TYPE_WEIBO_DETAIL = 9;
    public final static int OPEN_TYPE_SUBSCRIBE_NEWS = 10;
    public final static int OPEN_TYPE_SHOP_LIST = 11; //商品列表
    public final static int OPEN_TYPE_LIVE = 24; //直播列表
    public final static int OPEN_TYPE_REPSSITORY = 25; //机会列表

    /**
     * Set through setCategoryItem rather than a setCategory method, and read back with
     * getCategory.
     */
    private NeteaseCategoryItem category;

    private String infoId;
    private String categoryColor;

    /**
     * Part of equality: two items match on this field only if both IDs are null or they are equal
     * ignoring case.
     */
    private String belongToAppID;
    private String orderId;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    // 视频新闻
    private String video_model;
    private String video_url;
    private String video_long;
    private String video_mark;


    // 网络搜索
    private int captionStyle;

    /**
     * Compared with AppItem.equals inside equals, so two items that differ only in their AppItem
     * are unequal.
     */
    private AppItem appItem;
    private int showType;
    private String summary;
    private boolean isPicture;

    private boolean isVedeo;

    /**
     * Key field for both equals and hashCode; an item whose contentId is null equals only itself
     * and hashes to 0.
     */
    private String contentId;
    private String title;
    private int openType = OPEN_TYPE_DETAIL;// 默认都是打开新闻详情
    private String imageUrl;
    private String stationUrl; // 专题页的图片URL
    private String galleryBanner;
    private String topicUrl;
    private String detailUrl;
    /**
     * Kept as an int, whereas viewCount below is a String.
     */
    private int commentCount;
    private boolean isSpecialTopic;
    private String viewCount;

    /**
     * The second and third image links take no part in equality, unlike imageUrl.
     */
    private String imageUrl2;
    private String imageUrl3;

    // 终端显示新闻重要程度标识
    private int bigImageHeight;
    private int bigImageWidth;
    private String imageTipName;
    private String imageTipColor;

    /**
     * Accessors for the four style strings declared further down; each returns null until set.
     */
    public String getTime_style_color() {
        return time_style_color;
    }

    public void setTime_style_color(String time_style_color) {
        this.time_style_color = time_style_color;
    }

    public String getTime_style_size() {
        return time_style_size;
    }

    public void setTime_style_size(String time_style_size) {
        this.time_style_size = time_style_size;
    }

    public String getTime_style_format() {
        return time_style_format;
    }

    public void setTime_style_format(String time_style_format) {
        this.time_style_format = time_style_format;
    }

    public String getTitle_style_color() {
        return title_style_color;
    }

    public void setTitle_style_color(String title_style_color) {
        this.title_style_color = title_style_color;
    }

    private String time_style_color;
    private String time_style_size;
    private String time_style_format;
    private String title_style_color;

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    private String editor;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    private String datetime;


    /**
     * Plain flags defaulting to false; their setters are named setAudio and setAD.
     */
    private boolean isAudio;
    private boolean isAD;

    // 是否是推荐
    private boolean isRecommend = false;

    /**
     * Price, sales and live-broadcast values are all kept as raw strings, with no parsing or
     * validation in this class.
     */
    private String oldPrice;
    private String price;
    private String saleNum;
    private String isfree;
    private String live_uid;
    private String live_photo;
    private String live_name;
    private String live_brand;
    private String live_starttime;
    private String live_status;
    private String live_onlineuser;
    private String live_person_display;
    private String live_endtime;

    public String getLive_person_display() {
        return live_person_display;
    }

    public void setLive_person_display(String live_person_display) {
        this.live_person_display = live_person_display;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    private String is_follow;

    private String live_display;


    private String live_model;


    //视频直播列表
    private ArrayList<NeteaseNews> videoList = new ArrayList<NeteaseNews>();

    /**
     * Returns the list object itself, so changes made through it alter this item's list; it starts
     * empty and is null only if setVideoList was given null.
     */
    public ArrayList<NeteaseNews> getVideoList() {
        return videoList;
    }

    /**
     * Stores the reference rather than a copy, so the caller's list and this item share the same
     * contents afterward.
     */
    public void setVideoList(ArrayList<NeteaseNews> videoList) {
        this.videoList = videoList;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    public String getVideo_model() {
        return video_model;
    }

    public void setVideo_model(String video_model) {
        this.video_model = video_model;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_long() {
        return video_long;
    }

    public void setVideo_long(String video_long) {
        this.video_long = video_long;
    }

    public String getVideo_mark() {
        return video_mark;
    }

    public void setVideo_mark(String video_mark) {
        this.video_mark = video_mark;
    }

    /**
     * False from its initializer until setIsRecommend changes it.
     */
    public boolean isRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public void setAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    public boolean isAD() {
        return isAD;
    }

    public void setAD(boolean isAD) {
        this.isAD = isAD;
    }

    public String getImageTipName() {
        return imageTipName;
    }

    public void setImageTipName(String imageTipName) {
        this.imageTipName = imageTipName;
    }

    public String getImageTipColor() {
        return imageTipColor;
    }

    public void setImageTipColor(String imageTipColor) {
        this.imageTipColor = imageTipColor;
    }

    /**
     * Image count for gallery items, an int that stays 0 until set.
     */
    private int gallerysImageCount;

    public int getGallerysImageCount() {
        return gallerysImageCount;
    }

    public void setGallerysImageCount(int gallerysImageCount) {
        this.gallerysImageCount = gallerysImageCount;
    }

    public int getBigImageHeight() {
        return bigImageHeight;
    }

    public void setBigImageHeight(int bigImageHeight) {
        this.bigImageHeight = bigImageHeight;
    }

    public int getBigImageWidth() {
        return bigImageWidth;
    }

    public void setBigImageWidth(int bigImageWidth) {
        this.bigImageWidth = bigImageWidth;
    }

    public NeteaseCategoryItem getCategory() {
        return category;
    }

    /**
     * The only setter for category; its name differs from the getCategory accessor.
     */
    public void setCategoryItem(NeteaseCategoryItem item) {
        this.category = item;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGalleryBanner() {
        return galleryBanner;
    }

    public void setGalleryBanner(String galleryBanner) {
        this.galleryBanner = galleryBanner;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public String getStationUrl() {
        return stationUrl;
    }

    public void setStationUrl(String stationUrl) {
        this.stationUrl = stationUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isSpecialTopic() {
        return isSpecialTopic;
    }

    public void setSpecialTopic(boolean isSpecialTopic) {
        this.isSpecialTopic = isSpecialTopic;
    }

    /**
     * Overload for numeric flags: only exactly 1 gives true, so 0, 2 or -1 all give false.
     */
    public void setSpecialTopic(int isSpecialTopic) {
        this.isSpecialTopic = isSpecialTopic == 1;
    }

    public boolean isPicture() {
        return isPicture;
    }

    public void setPicture(boolean isPicture) {
        this.isPicture = isPicture;
    }

    public boolean isVedeo() {
        return isVedeo;
    }

    public void setVedeo(boolean isVedeo) {
        this.isVedeo = isVedeo;
    }

    public AppItem getAppItem() {
        return appItem;
    }

    public void setAppItem(AppItem appItem) {
        this.appItem = appItem;
    }

    public int getCaptionStyle() {
        return captionStyle;
    }

    public void setCaptionStyle(int captionStyle) {
        this.captionStyle = captionStyle;
    }

    public int getOpenType() {
        return openType;
    }

    /**
     * Non-positive codes are ignored and the current value kept: on a new item setOpenType(0)
     * leaves openType at 1 (OPEN_TYPE_DETAIL), while setOpenType(24) stores 24.
     */
    public void setOpenType(int openType) {
        if (openType > 0)
            this.openType = openType;
    }

    public String getBelongToAppID() {
        return belongToAppID;
    }

    public void setBelongToAppID(String belongToAppID) {
        this.belongToAppID = belongToAppID;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * An item equals itself; two items are equal only when contentId is non-null and matches. An
     * item with a null contentId therefore equals only itself.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Each field below matches when both sides are null or, for strings, when equalsIgnoreCase
        // holds, so "Title" and "title" count as the same.
        if (o instanceof NeteaseNews) {
            NeteaseNews other = (NeteaseNews) o;
            // A null contentId fails here, so such an item reaches the false below unless it is
            // compared with itself.
            if (contentId != null
                    && contentId.equalsIgnoreCase(other.contentId)) {
                if ((belongToAppID == null && other.belongToAppID == null)
                        || (belongToAppID != null && belongToAppID
                        .equalsIgnoreCase(other.belongToAppID))) {
                    // AppItem is compared with its own equals, with no case folding.
                    if ((appItem == null && other.appItem == null)
                            || (appItem != null && appItem.equals(other.appItem))) {
                        if ((title == null && other.title == null)
                                || (title != null && title
                                .equalsIgnoreCase(other.title))) {
                            if ((detailUrl == null && other.detailUrl == null)
                                    || (detailUrl != null && detailUrl
                                    .equalsIgnoreCase(other.detailUrl))) {
                                if ((summary == null && other.summary == null)
                                        || (summary != null && summary
                                        .equalsIgnoreCase(other.summary))) {
                                    if ((imageUrl == null && other.imageUrl == null)
                                            || (imageUrl != null && imageUrl
                                            .equalsIgnoreCase(other.imageUrl))) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached on the first mismatch among the NeteaseNews fields.
            return false;
        }
        // Only arguments that are not NeteaseNews, null included, are passed to the superclass
        // equals.
        return super.equals(o);
    }

    /**
     * Declared final like equals, so subclasses cannot break the pairing; Locale.ROOT keeps
     * lowercasing independent of the device locale, so "ABC" and "abc" both hash as "abc".
     */
    @Override
    public final int hashCode() {
        // Only contentId, compared case-insensitively, goes in, so equal items hash the same.
        return contentId == null ? 0 : contentId.toLowerCase(Locale.ROOT).hashCode();
    }

    public String getLive_uid() {
        return live_uid;
    }

    public void setLive_uid(String live_uid) {
        this.live_uid = live_uid;
    }

    public String getLive_photo() {
        return live_photo;
    }

    public void setLive_photo(String live_photo) {
        this.live_photo = live_photo;
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public String getLive_brand() {
        return live_brand;
    }

    public void setLive_brand(String live_brand) {
        this.live_brand = live_brand;
    }

    public String getLive_starttime() {
        return live_starttime;
    }

    public void setLive_starttime(String live_starttime) {
        this.live_starttime = live_starttime;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getLive_onlineuser() {
        return live_onlineuser;
    }

    public void setLive_onlineuser(String live_onlineuser) {
        this.live_onlineuser = live_onlineuser;
    }

    public String getLive_endtime() {
        return live_endtime;
    }

    public void setLive_endtime(String live_endtime) {
        this.live_endtime = live_endtime;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getLive_display() {
        return live_display;
    }

    public void setLive_display(String live_display) {
        this.live_display = live_display;
    }

    public String getLive_model() {
        return live_model;
    }

    public void setLive_model(String live_model) {
        this.live_model = live_model;
    }

    //热点标签
    private String is_timely;
    /**
     * Read and written only through the accessors below, with no conversion.
     */
    private String timely_cate;

    public String getIs_timely() {
        return is_timely;
    }

    public void setIs_timely(String is_timely) {
        this.is_timely = is_timely;
    }

    public String getTimely_cate() {
        return timely_cate;
    }

    public void setTimely_cate(String timely_cate) {
        this.timely_cate = timely_cate;
    }

    /**
     * Old price returned exactly as stored, a string that may be null.
     */
    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Sales count as a raw string; null until setSaleNum is called.
     */
    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }
}
