/*
 * Bean for one entry of the audio lists. The setters fill it with the server's string values, an
 * int position and an optional nested media record. addtime, showtype, playlist_id and siteId have
 * setters only, so they are stored but cannot be read back through this class. MediaBean describes
 * who published the audio and belongs to the enclosing item.
 */
package com.mivetia.oohla.core.mode.audio;

/**
 * One audio item of the audio lists (GetBSAudioList, GetBSMediaAudioList, GetCollectBSAudioList).
 */
public class AudioNews {

    /**
     * The id is a String here, unlike the int id of BaseModel; this class does not extend
     * BaseModel.
     */
    private String id;
    private String name;
    private String desc;
    private String timedesc;
    private String icon;
    private String addtime;
    private String audio_url;
    /**
     * The view count arrives as text; parse it before comparing or summing, since parseInt fails
     * on null or non-digit values.
     */
    private String view_count;
    private String url;
    private String showtype;
    private String videotype;
    private String playlist_id;
    private String siteId;
    /**
     * This is the only numeric field; it stays 0 if it is never set.
     */
    private int num;
    /**
     * Stays null when no media was set, so check it before reading uid or name.
     */
    private MediaBean media;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTimedesc() {
        return timedesc;
    }

    public void setTimedesc(String timedesc) {
        this.timedesc = timedesc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public MediaBean getMedia() {
        return media;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }

    /**
     * The media (uploader) of the audio.
     */
    public static class MediaBean {

        /**
         * These fields mirror Livemode.MediaBean and add is_media; the two nested classes are
         * unrelated types, so one cannot be passed where the other is expected.
         */
        private String uid;
        private String name;
        private String photo;
        private String job;
        /**
         * follow and is_media are text flags; Boolean.parseBoolean would read a value such as "1"
         * as false, so compare the exact string received.
         */
        private String follow;
        private String is_media;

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

        public String getIs_media() {
            return is_media;
        }

        public void setIs_media(String is_media) {
            this.is_media = is_media;
        }
    }
}
