/*
 * Shows a video ad as one item in a news list. Building the view inflates the layout, finds the
 * player views and creates one VideoPlayerController that drives the player, play icon, cover and
 * progress bar. setAdQueue binds an ad: it mutes the player, sizes the container from the first
 * ad's width and height, loads the cover with Glide and gives the controller the ad tag from the
 * queue. setActive starts or resumes the ad only while the window is visible, and deactivate stops
 * playback and destroys the controller.
 */
package com.mivetia.oohla.view.publish.advideo;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.ad.Ad;
import com.mivetia.oohla.core.mode.ad.AdQueue;
import com.mivetia.oohla.utils.SizeUtil;
import com.mivetia.oohla.widget.BaseNewsItemWidget;

/**
 * 视频
 * 
 * 
 */
public class AdVideoDFPView extends BaseNewsItemWidget {

	private AdVideoPlayer videoView;
	private ImageView ivPlay;
	private ImageView ivVolume;
	private RelativeLayout videoContainer;
	/**
	 * Tracks whether sound is on, and it always matches the volume icon.
	 */
	private boolean isVolume = false;
	private Context mContext;
	private ImageView videoCover;
	private VideoPlayerController mVideoPlayerController;
	/**
	 * Starts as GONE, so setActive does nothing until onWindowVisibilityChanged reports VISIBLE.
	 */
	private int windowVisibility = View.GONE;
	private VideoPlayerController.Logger logger; 
	private ProgressBar progressBar;
	private VideoPlayerWithAdPlayback mVideoPlayerWithAdPlayback;

	public AdVideoDFPView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		this.mContext = context;
		
		// Fills the inherited metrics field with the display size; resizeImage reads its
		// widthPixels.
		metrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.layoutInflater.inflate(R.layout.ad_dfp_video_list_item, this);
		
		videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);

		mVideoPlayerWithAdPlayback = (VideoPlayerWithAdPlayback) findViewById(R.id.parent);
		videoView = (AdVideoPlayer) findViewById(R.id.video_view);
		ivPlay = (ImageView) findViewById(R.id.iv_play_icon);
		ivVolume = (ImageView) findViewById(R.id.iv_change_volume);
		videoCover = (ImageView) findViewById(R.id.video_cover);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		ivVolume.setImageResource(R.drawable.icon_volume_close);

		logger = new VideoPlayerController.Logger() {
			@Override
			public void log(String logMessage) {
				Log.i("ImaExample", logMessage);
			}
		};		
		
		ivVolume.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored unless the video is playing, since AdVideoPlayer.setVolume has
				// no effect while playback is stopped or paused.
				if(videoView.isPlaying()){					
					if(!isVolume){
						videoView.setVolume(1f);
						ivVolume.setImageResource(R.drawable.icon_volume_open);
						isVolume = true;
					}else{
						videoView.setVolume(0f);
						ivVolume.setImageResource(R.drawable.icon_volume_close);
						isVolume = false;
					}
				}
			}
		});
		

		mVideoPlayerController = new VideoPlayerController(mContext, mVideoPlayerWithAdPlayback, ivPlay, videoCover, progressBar, logger);

		
	}

	
	/**
	 * 重置视频大小
	 * 
	 * @param width
	 * @param height
	 */
	private void resizeImage(final int width, final int height) {
		// Without a usable height the container uses a 4:3 box, for example a width of 1080 gives
		// a height of 810.
		if (height <= 0) {
			LinearLayout.LayoutParams parentLayoutParams = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
			parentLayoutParams.height = (int) (metrics.widthPixels * 0.75f);
			parentLayoutParams.width = metrics.widthPixels;
			videoContainer.setLayoutParams(parentLayoutParams);
		} else {
			float aspectRatio = width / (float) height;
			float availableWidth = metrics.widthPixels - SizeUtil.dip2px(context, 20);
			// For example, a 640x360 ad on a 1080-pixel screen, with dip2px giving 60 for 20 and
			// 102 for 34, gives 1020 / 1.7778 + 102 = 675.75, stored as 675.
			float newHeight = availableWidth / aspectRatio + SizeUtil.dip2px(context, 34);

			LinearLayout.LayoutParams videoContainerLayoutParams = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
			videoContainerLayoutParams.height = (int) newHeight;
			videoContainer.setLayoutParams(videoContainerLayoutParams);
		}
	}

	
	public void setAdQueue(final AdQueue adQueue) {
		
		Ad ad = adQueue.getAds().get(0);
		
		// Each new binding starts muted and resets the icon and flag, whatever the previous ad
		// left behind.
		videoView.setVolume(0.0f);
		ivVolume.setImageResource(R.drawable.icon_volume_close);
		isVolume = false;
		
		if (ad != null) {
			final int width = ad.getWidth();
			final int height = ad.getHeight();

			resizeImage(width, height);
			Glide.with(mContext)
				.load(ad.getV_path())
				.into(videoCover);
			
		}
		// The content video is empty, so the controller plays only what the ad tag URL returns.
		mVideoPlayerController.setContentVideo("");
		mVideoPlayerController.setAdTagUrl(adQueue.getGoogleAdCode());

		
		
	}

	public void onPause() {
		if(mVideoPlayerController != null){
			mVideoPlayerController.pause();
		}
	}
	
	public void onResume() {
		if(mVideoPlayerController != null){
			mVideoPlayerController.resume();
		}
	}
	
	@Override
	public void setActive() {
		// The position is saved before choosing between a new ad request and resuming.
		mVideoPlayerWithAdPlayback.savePosition();
		
		if(windowVisibility == View.VISIBLE)
		{
			// When no ad is on screen, a fresh request is made; when an ad is already shown, it is
			// only resumed.
			if (!mVideoPlayerWithAdPlayback.getIsAdDisplayed()) {
				mVideoPlayerController.requestAndPlayAds();
			} else {
				onResume();
			}
		}
		
	}

	@Override
	protected void onCreateView() {

	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		this.windowVisibility = visibility;
	}

	public void setNewsInfo(final Object data, final ImageLoader imageLoader) {
	}
	
	public AdVideoPlayer getVideoView(){
		return videoView;
	}
	
	@Override
	public void deactivate() {
		// Playback is stopped first, and then the controller is destroyed, only when both the
		// player and the controller exist.
		if(videoView !=null ){
			 if(mVideoPlayerController != null){
				 videoView.stopPlayback();
				 mVideoPlayerController.destroy();				 
			 }
		}
	}

}
