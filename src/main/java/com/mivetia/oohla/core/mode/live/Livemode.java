/*
 * Bean for one radio or live entry. It combines schedule text, a playback URL and the same
 * interaction fields as Interact: the comment and like counts and the collect and like flags.
 * Every value is a string except the nested media record. live_start, live_end, json_param,
 * nowplay and islive have setters only, so they cannot be read back through this class.
 */
package com.mivetia.oohla.core.mode.live;

/**
 * One item of the radio/live list (GETradioLiveList).
 */
public class Livemode {

    /**
     * The field is named idX rather than id, and the getter and setter keep that name, so anything
     * that maps fields by name must use idX.
     */
    private String idX;
    private String name;
    private String live_start;
    private String live_end;
    private String timedesc;
    private String json_param;
    private String icon;
    private String audio_url;
    private String nowplay;
    /**
     * nowplay and islive are plain strings without getters, so nothing in this class decides
     * whether the entry is on air.
     */
    private String islive;
    /**
     * The counts are strings; Integer.parseInt throws NumberFormatException on null or empty
     * values, so guard before adding 1 after a like.
     */
    private String comment_count;
    private String like_count;
    private String is_collect;
    private String is_like;
    /**
     * Null until set; read uid or name only after checking it.
     */
    private MediaBean media;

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

    public void setLive_start(String live_start) {
        this.live_start = live_start;
    }

    public void setLive_end(String live_end) {
        this.live_end = live_end;
    }

    public String getTimedesc() {
        return timedesc;
    }

    public void setTimedesc(String timedesc) {
        this.timedesc = timedesc;
    }

    public void setJson_param(String json_param) {
        this.json_param = json_param;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setNowplay(String nowplay) {
        this.nowplay = nowplay;
    }

    public void setIslive(String islive) {
        this.islive = islive;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public MediaBean getMedia() {
        return media;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }

    /**
     * The media (station) of the live item.
     */
    public static class MediaBean {

        /**
         * Same fields as AudioNews.MediaBean without is_media; the two nested classes are separate
         * types and cannot be assigned to each other.
         */
        private String uid;
        private String name;
        private String photo;
        private String job;
        /**
         * follow is text; Boolean.parseBoolean would read a value such as "1" as false, so compare
         * the exact string received.
         */
        private String follow;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }
    }
}
