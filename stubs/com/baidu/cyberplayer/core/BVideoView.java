package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the player SDK's video view (the real SDK is not served by any registry, and its
 * renderer is not rebuilt). It keeps the path, a playing flag and a position in seconds; the
 * duration is read from the file's metadata. start() reports prepared on the main looper after it
 * returns, as a real player does.
 */
public class BVideoView extends SurfaceView {

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(int what, int extra);
	}

	public interface OnPlayingBufferCacheListener {
		void onPlayingBufferCache(int percent);
	}

	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	private OnInfoListener infoListener;

	private String path;
	private volatile boolean playing;
	private volatile int position;
	private volatile int duration;

	public BVideoView(Context context) {
		super(context);
	}

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setAKSK(String ak, String sk) {
	}

	public void setDecodeMode(int mode) {
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		infoListener = listener;
	}

	public void setVideoPath(String path) {
		this.path = path;
		position = 0;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			duration = ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
		} catch (RuntimeException e) {
			duration = 0;
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
	}

	public void showCacheInfo(boolean show) {
	}

	public void start() {
		playing = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (preparedListener != null) {
					preparedListener.onPrepared();
				}
			}
		});
	}

	public void pause() {
		playing = false;
	}

	public void resume() {
		playing = true;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void seekTo(int seconds) {
		position = Math.max(0, Math.min(seconds, duration));
	}

	public int getCurrentPosition() {
		return position;
	}

	public int getDuration() {
		return duration;
	}

	public void stopPlayback() {
		playing = false;
		position = 0;
	}
}
