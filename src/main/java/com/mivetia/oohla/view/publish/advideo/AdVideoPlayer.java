/*
 * Wraps VideoView and tracks its own playback state (stopped, paused or playing), reporting play,
 * pause, resume, completion and error to registered PlayerCallbacks. The completion, error and
 * prepared listeners are installed in init through super. The public completion and error setters
 * throw, so those internal listeners cannot be replaced. The prepared listener keeps the
 * MediaPlayer and mutes it, and setVolume later acts on that saved player. Calling the public
 * setOnPreparedListener replaces that listener, so the player is no longer captured or muted.
 */
package com.mivetia.oohla.view.publish.advideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class that simplifies using {@link VideoView}. Follows the
 * {@link MediaPlayer} life cycle and reports playback events to registered
 * callbacks.
 */
public class AdVideoPlayer extends VideoView implements VideoPlayer {

	/**
	 * Callbacks run in the order they were added, and a callback added twice is called twice.
	 */
	private final List<PlayerCallback> mVideoPlayerCallbacks = new ArrayList<PlayerCallback>(1);
	private MediaController mMediaController;
	private PlaybackState mPlaybackState;

	private MediaPlayer mediaPlayer;

	/**
	 * Playback states for this player.
	 */
	private enum PlaybackState {
		STOPPED, PAUSED, PLAYING
	}

	public AdVideoPlayer(Context context) {
		super(context);
		init();
	}

	public AdVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AdVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPlaybackState = PlaybackState.STOPPED;
		mMediaController = new MediaController(getContext());
		mMediaController.setAnchorView(this);

		super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				disablePlaybackControls();
				// The player is reset and given the view's surface again so it can be prepared for
				// the next video.
				mp.reset();
				mp.setDisplay(getHolder());
				mPlaybackState = PlaybackState.STOPPED;
				for (PlayerCallback callback : mVideoPlayerCallbacks) {
					callback.onCompleted();
				}
			}
		});
		super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mPlaybackState = PlaybackState.STOPPED;
				for (PlayerCallback callback : mVideoPlayerCallbacks) {
					callback.onError();
				}
				// Returning true marks the error as handled, so VideoView does not go on to its
				// own error handling.
				return true;
			}
		});
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				mediaPlayer = mp;
				mediaPlayer.setVolume(0, 0);
			}
		});
	}

	@Override
	public int getDuration() {
		// The interface asks for 0 when the duration is unknown, and while stopped the player may
		// hold no prepared media.
		if (mPlaybackState == PlaybackState.STOPPED) {
			return 0;
		} else {
			return super.getDuration();
		}
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		super.setOnPreparedListener(listener);
	}

	/**
	 * @see android.widget.VideoView#setOnCompletionListener(
	 *      MediaPlayer.OnCompletionListener)
	 */
	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		throw new UnsupportedOperationException();
	}

	/**
	 * @see android.widget.VideoView#setOnErrorListener(
	 *      MediaPlayer.OnErrorListener)
	 */
	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void play() {
		start();
	}

	/**
	 * @see android.widget.VideoView#start()
	 */
	@Override
	public void start() {
		super.start();
		// From PAUSED this reports onResume and from STOPPED it reports onPlay; a start while
		// already PLAYING fires no callback.
		switch (mPlaybackState) {
		case PAUSED:
			for (PlayerCallback callback : mVideoPlayerCallbacks) {
				callback.onResume();
			}
			break;
		case STOPPED:
			for (PlayerCallback callback : mVideoPlayerCallbacks) {
				callback.onPlay();
			}
			break;
		default:
			break;
		}
		mPlaybackState = PlaybackState.PLAYING;
	}

	/**
	 * @see android.widget.VideoView#pause()
	 */
	@Override
	public void pause() {
		super.pause();
		// onPause fires on every call, even when the player is already paused.
		mPlaybackState = PlaybackState.PAUSED;
		for (PlayerCallback callback : mVideoPlayerCallbacks) {
			callback.onPause();
		}
	}

	/**
	 * @see android.widget.VideoView#stopPlayback()
	 */
	@Override
	public void stopPlayback() {
		// A second stop, or a stop before any start, does not reach VideoView.
		if (mPlaybackState != PlaybackState.STOPPED) {
			super.stopPlayback();
			mPlaybackState = PlaybackState.STOPPED;
		}
	}

	@Override
	public void disablePlaybackControls() {
		setMediaController(null);
	}

	@Override
	public void enablePlaybackControls() {
		setMediaController(mMediaController);
	}

	public void addPlayerCallback(PlayerCallback callback) {
		mVideoPlayerCallbacks.add(callback);
	}

	public void removePlayerCallback(PlayerCallback callback) {
		mVideoPlayerCallbacks.remove(callback);
	}

	@Override
	public void setVolume(float volume) {
		
		try {
			// The volume is applied only while playing; at any other time the value is dropped and
			// not kept for later.
			if(mediaPlayer !=null && mPlaybackState == PlaybackState.PLAYING && mediaPlayer.isPlaying()){
				mediaPlayer.setVolume(volume, volume);
			}
		} catch (Exception e) {
			// The player was released or reset by the view (a new video is being opened): drop it,
			// the view owns it. The next prepare captures the new one.
			mediaPlayer = null;
		}
		
		
	}

}
