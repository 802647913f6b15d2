/*
 * Ties a play button, a cover image and a progress bar to a VideoPlayerWithAdPlayback. Tapping
 * play, or calling resume, goes through requestAndPlayAds, which logs, hides all three overlays
 * and plays the content video. pause keeps the playback position and shows the play button again;
 * destroy stops playback and restores the button and the cover. setContentVideo must be called
 * before play, or the player has no path and does nothing.
 */
package com.mivetia.oohla.view.publish.advideo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 列表视频的播放控制。广告服务（Google IMA）未接入：requestAndPlayAds 不请求广告，直接播放内容视频。
 */
public class VideoPlayerController {

    public interface Logger {
        void log(String logMessage);
    }

    private final VideoPlayerWithAdPlayback mVideoPlayerWithAdPlayback;
    private final ImageView mPlayButton;
    private final ImageView mCover;
    private final ProgressBar mProgressBar;
    private final Logger mLog;
    /**
     * Used only in the log message.
     */
    private String mAdTagUrl;

    public VideoPlayerController(Context context, VideoPlayerWithAdPlayback videoPlayerWithAdPlayback,
                                 ImageView playButton, ImageView cover, ProgressBar progressBar, Logger log) {
        mVideoPlayerWithAdPlayback = videoPlayerWithAdPlayback;
        mPlayButton = playButton;
        mCover = cover;
        mProgressBar = progressBar;
        mLog = log;
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set in the constructor, so the button works as soon as the
                // controller exists.
                requestAndPlayAds();
            }
        });
    }

    public void setContentVideo(String videoPath) {
        mVideoPlayerWithAdPlayback.setContentVideoPath(videoPath);
    }

    public void setAdTagUrl(String adTagUrl) {
        mAdTagUrl = adTagUrl;
    }

    public void requestAndPlayAds() {
        mLog.log("No ad requested (ad tag " + mAdTagUrl + "), playing the content video");
        mPlayButton.setVisibility(View.GONE);
        mCover.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mVideoPlayerWithAdPlayback.playContent();
    }

    public void pause() {
        // pauseContent saves the current position first, so the next requestAndPlayAds continues
        // from there instead of the start.
        mVideoPlayerWithAdPlayback.pauseContent();
        mPlayButton.setVisibility(View.VISIBLE);
    }

    public void resume() {
        requestAndPlayAds();
    }

    public void destroy() {
        // The saved position is left as it is, so playing again after destroy seeks to the last
        // paused point.
        mVideoPlayerWithAdPlayback.stopContent();
        mPlayButton.setVisibility(View.VISIBLE);
        mCover.setVisibility(View.VISIBLE);
    }
}
