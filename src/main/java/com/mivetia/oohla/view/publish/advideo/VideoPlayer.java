package com.mivetia.oohla.view.publish.advideo;

/**
 * Interface for a video player that supports basic positioning.
 */
public interface VideoPlayer {

	/**
	 * Sets the source path of the video.
	 * <p/>
	 * <b> Note: If you use HTTP streaming but the video is not pre-recorded for
	 * streaming (i.e., the moov atom data is not at the beginning of the file),
	 * is not possible to seek within the file. You should first fully download
	 * the video file, then use this method to set it as the video source file.
	 * If using a {@link android.widget.MediaController
	 * MediaController.MediaPlayerControl}, only show the seek bar
	 * ({@link android.widget.MediaController#show()
	 * MediaController.show()}) if the current video buffer exceeds the current
	 * playback position.</b>
	 * 
	 * @param path
	 *            The suggested path may be one of these:
	 *            <ul>
	 *            <li>a local filesystem path (e.g., "/sdcard/myvideo.mp4")
	 *            <li>a "file://" URI (e.g., "file:///sdcard/myvideo.mp4")
	 *            <li>a "rtsp://" URI (e.g., "rtsp://example.com/myvideo.mp4")
	 *            </ul>
	 *            Note that if you give only a path name then multiple video
	 *            view instances may access the same source.
	 * 
	 */
	public abstract void setVideoPath(String path);

	/**
	 * Start or resume playing the video.
	 */
	public abstract void play();

	/**
	 * Pause playback of the video.
	 */
	public abstract void pause();

	/**
	 * Stop video playback.
	 */
	public abstract void stopPlayback();

	/**
	 * Enable playback controls for this player.
	 */
	public abstract void enablePlaybackControls();

	/**
	 * Disable playback controls for this player.
	 */
	public abstract void disablePlaybackControls();

	/**
	 * Add {@link PlayerCallback} to handle events.
	 * 
	 * @param callback
	 *            The {@link PlayerCallback} object which will handle events.
	 */
	public abstract void addPlayerCallback(PlayerCallback callback);

	/**
	 * Removes {@link PlayerCallback}.
	 * 
	 * @param callback
	 *            The {@link PlayerCallback} object that will be removed.
	 */
	public abstract void removePlayerCallback(PlayerCallback callback);

	/**
	 * Returns the total duration of the video in milliseconds. If the duration
	 * is unknown the method will return 0.
	 */
	public abstract int getDuration();

	/**
	 * Returns the position of playback in milliseconds.
	 */
	public abstract int getCurrentPosition();

	/**
	 * Seeks to the position specified in milliseconds.
	 * 
	 * @param milliseconds
	 *            The time to start playing at in milliseconds.
	 */
	public abstract void seekTo(int milliseconds);
	
	/**
	 * Sets the same level on both channels; AdVideoDFPView passes 0 to mute and 1 for full sound.
	 * In AdVideoPlayer the level applies only while a prepared player is playing. Calls made
	 * earlier are not kept, so playback starts at the muted level set when the video was prepared.
	 */
	public abstract void setVolume(float volume);

	/**
	 * Interface for objects that receive video player events.
	 * 
	 */
	public interface PlayerCallback {

		/**
		 * The video player play event.
		 */
		public abstract void onPlay();

		/**
		 * The video player pause event.
		 */
		public abstract void onPause();

		/**
		 * The video player resume event.
		 */
		public abstract void onResume();

		/**
		 * The video player completed event.
		 */
		public abstract void onCompleted();

		/**
		 * The video player error event.
		 */
		public abstract void onError();

	}

}
