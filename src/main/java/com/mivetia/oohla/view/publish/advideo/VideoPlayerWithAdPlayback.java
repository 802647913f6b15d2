/*
 * Layout holding a VideoPlayer child, found by the id video_view once inflation finishes. It
 * remembers the content path and a playback position. pauseContent stores the position, and
 * playContent sets the path, seeks to the stored position and plays.
 */
package com.mivetia.oohla.view.publish.advideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mivetia.oohla.bydcare.R;

/**
 * 播放内容视频的容器（子视图 video_view）。广告服务（Google IMA）未接入：这里从不显示广告，
 * 只记住内容视频的地址和播放位置。
 */
public class VideoPlayerWithAdPlayback extends RelativeLayout {

    private VideoPlayer mVideoPlayer;
    private String mContentVideoUrl;
    /**
     * Starts at 0, so the first playContent begins at the start; only savePosition changes it.
     */
    private int mSavedVideoPosition = 0;
    private boolean mIsAdDisplayed = false;

    public VideoPlayerWithAdPlayback(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so the player is found here rather than in the
        // constructor; until then mVideoPlayer is null.
        mVideoPlayer = (VideoPlayer) findViewById(R.id.video_view);
    }

    public boolean getIsAdDisplayed() {
        return mIsAdDisplayed;
    }

    public void setContentVideoPath(String contentVideoUrl) {
        mContentVideoUrl = contentVideoUrl;
    }

    /**
     * 记住内容视频的播放位置
     */
    public void savePosition() {
        mSavedVideoPosition = mVideoPlayer.getCurrentPosition();
    }

    /**
     * 从记住的位置播放内容视频；没有地址时不播放
     */
    public void playContent() {
        if (mContentVideoUrl == null || mContentVideoUrl.isEmpty()) return;
        mVideoPlayer.setVideoPath(mContentVideoUrl);
        // Seeking after the path is set resumes from the saved point. For example, a value of
        // 12000 saved at pause is where playback restarts.
        mVideoPlayer.seekTo(mSavedVideoPosition);
        mVideoPlayer.play();
    }

    public void pauseContent() {
        savePosition();
        mVideoPlayer.pause();
    }

    public void stopContent() {
        mVideoPlayer.stopPlayback();
    }
}
