/*
 * Plain data holder for one video's detail, filled field by field through setters. Alongside the
 * scalar fields it carries three kinds of nested entries: bitstreams pairing a quality name with a
 * stream URL, subtitle tracks with language, default flag and file URL, and timed translation
 * lines with start, end and text. Every scalar is a String, counts included, and every list is
 * null until a setter supplies one.
 */
package com.mivetia.oohla.core.mode.video;

import java.util.List;

/**
 * Detail of one video (VideoDetailBSGetAll): its bitstreams, subtitles and translations.
 */
public class VideoDetailMode {

    /**
     * Kept exactly as given to the setter; no parsing or validation happens in this class.
     */
    private String idX;
    private String name;
    private String desc;
    private String icon;
    private String tag;
    private String timedesc;
    private String video_url;
    /**
     * Counts are strings, so any comparison or arithmetic needs an explicit parse first; compared
     * as text, "10" sorts before "9".
     */
    private String view_count;
    private String comment_count;
    private String videotype;
    private String likecount;
    /**
     * The list object given to the setter is held and returned as is, so changes made through
     * either reference are shared.
     */
    private List<BitstreamsBean> bitstreams;
    private List<SubtitlesBean> subtitles;
    private List<TranslateBean> translate;
    /**
     * Same line shape as translate, held in a separate list.
     */
    private List<TranslateBean> yuantranslate;

    public String getIdX() {
        return idX;
    }

    public void setIdX(String idX) {
        this.idX = idX;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTimedesc() {
        return timedesc;
    }

    public void setTimedesc(String timedesc) {
        this.timedesc = timedesc;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public void setLikecount(String likecount) {
        this.likecount = likecount;
    }

    public List<BitstreamsBean> getBitstreams() {
        return bitstreams;
    }

    public void setBitstreams(List<BitstreamsBean> bitstreams) {
        this.bitstreams = bitstreams;
    }

    public List<SubtitlesBean> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<SubtitlesBean> subtitles) {
        this.subtitles = subtitles;
    }

    public void setTranslate(List<TranslateBean> translate) {
        this.translate = translate;
    }

    public List<TranslateBean> getYuantranslate() {
        return yuantranslate;
    }

    public void setYuantranslate(List<TranslateBean> yuantranslate) {
        this.yuantranslate = yuantranslate;
    }

    /**
     * 清晰度
     */
    public static class BitstreamsBean {

        /**
         * Quality label paired with that stream's URL; the nested classes are static, so each bean
         * can be created without a VideoDetailMode instance.
         */
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 字幕
     */
    public static class SubtitlesBean {

        /**
         * Each subtitle entry carries its own idX, separate from the video's idX.
         */
        private String idX;
        private String language;
        /**
         * Default flag held as a string rather than a boolean, so testing it means comparing its
         * text.
         */
        private String is_default;
        private String url;

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 翻译的一句
     */
    public static class TranslateBean {

        /**
         * Start and end are strings; their unit and format are not checked here.
         */
        private String start;
        private String end;
        private String text;

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getText() {
            // Text of the line for the span between start and end.
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
