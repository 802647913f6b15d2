/*
 * Bean for the interaction state of one content; all five fields are strings, including the two
 * counts and the two flags, so callers must convert them before doing arithmetic or boolean
 * checks.
 */
package com.mivetia.oohla.core.mode.Live_interact;

/**
 * Interaction state of one content (GetBSComments): collected, liked and the counts.
 */
public class Interact {

    /**
     * Stored as text, not boolean, so tests must compare the exact string received.
     */
    private String is_collect;
    private String is_like;
    /**
     * Counts are text as well; Integer.parseInt throws NumberFormatException on null or
     * non-numeric values.
     */
    private String comment_count;
    private String like_count;
    private String content_id;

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

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }
}
