/*
 * Plays one video, whose path and title come from the launching intent, in a BVideoView with
 * overlay controls for play/pause, skipping, seeking and returning, plus swipe gestures for volume
 * and brightness. Playback is driven from a background HandlerThread: onResume posts EVENT_PLAY to
 * EventHandler, which waits while the player is not idle, then sets the path, replays any saved
 * position and starts the view. The view's callbacks onPrepared, onError and onCompletion move
 * mPlayerStatus and start or stop the seek-bar refresh on the UI handler. onPause saves the
 * position and stops the player, so the next resume continues from there. Two preference slots in
 * the PLAY_CACHE store hold recent paths and are rewritten each time playback starts, and an
 * interstitial and a banner ad are requested.
 */
package com.selvevel.player.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cyberplayer.core.BVideoView;
import com.selvevel.kiviplayer.R;
import com.selvevel.player.data.DataUtil;
import com.selvevel.player.view.ll_MyTimerLinearLayout;
import com.selvevel.player.view.ll_MyTimerTextView;
import com.ucweb.union.mediation.MediationAdRequest;
import com.ucweb.union.mediation.MediationAdRequestException;
import com.ucweb.union.mediation.MediationAdView;
import com.ucweb.union.mediation.MediationInterstitial;

/**
 * Serves as the view's prepared, completion, error and info listener; these are registered in
 * initUI.
 */
public class Activity_BDPlayer extends Activity implements BVideoView.OnPreparedListener,
		BVideoView.OnCompletionListener, BVideoView.OnErrorListener, BVideoView.OnInfoListener,
		BVideoView.OnPlayingBufferCacheListener {
	private LinearLayout ad_layout;
	private Context context;
	private DataUtil datautil;
	private TextView movie_name;
	private String videotitle;
	private RelativeLayout head_layout, bottom_layout, video_layout;
	private ImageView back, play_back, put, start;
	private int width, height;
	private static final String PLAY_CACHE = "play_cache";
	private final String TAG = "Activity_BDPlayer";
	private String filepath;// 视频地址
	private String AK = "YOUR_BAIDU_AK";
	private String SK = "YOUR_BAIDU_SK";
	/**
	 * Position saved by onPause, in the units of getCurrentPosition; EVENT_PLAY consumes it once
	 * and resets it to 0, and 0 means start from the beginning.
	 */
	private int mLastPos = 0;
	/**
	 * Moves IDLE to PREPARING in EVENT_PLAY, then to PREPARED in onPrepared, and back to IDLE in
	 * onError or onPause; it is written both from the event thread and from callbacks.
	 */
	private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
	/**
	 * Monitor for the handoff between threads: EVENT_PLAY waits on it while the player is busy,
	 * and onError notifies it.
	 */
	private final Object SYNC_Playing = new Object();
	private PowerManager.WakeLock mWakeLock = null;
	private static final String POWER_LOCK = "Video_BDPlayer";
	private boolean mIsHwDecode = false;
	private MediationInterstitial mInterstitial;
	private RelativeLayout.LayoutParams lp;
	private boolean isplay = false;
	private final int EVENT_PLAY = 0;
	private final int UI_EVENT_UPDATE_CURRPOSITION = 1;
	private HandlerThread mHandlerThread;
	private MediationAdView mAdView;
	private EventHandler mEventHandler;
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread creating
	 * the activity, and the seek bar is touched only on that thread.
	 */
	Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UI_EVENT_UPDATE_CURRPOSITION:
				int currPosition = myview.getCurrentPosition();
				int duration = myview.getDuration();
				// Setting the maximum to the duration on every tick keeps progress values in the
				// same units as seekTo and getCurrentPosition.
				seekbar.setMax(duration);
				seekbar.setProgress(currPosition);

				// Re-posts itself, so the seek bar refreshes about every 200 ms until the message
				// is removed by onError or onPause, or paused by a drag on the seek bar.
				mUIHandler.sendEmptyMessageDelayed(
						UI_EVENT_UPDATE_CURRPOSITION, 200);
				break;
			default:
				break;
			}
		}
	};
	private MediationAdRequest mAdRequest;
	private MediationAdRequest mAdRequest2;
	public BVideoView myview = null;
	private SeekBar seekbar = null;
	private WindowManager wm;
	private String filepath1 = null;
	private String filepath2 = null;
	private String sharepath1 = null;
	private String sharepath2 = null;
	private final int MUSIC_ADD = 0;
	private final int MUSIC_REMOVE = 1;
	private final int MUSIC_NONE = 0;
	private ll_MyTimerLinearLayout time_layout;
	private ll_MyTimerTextView sizeTextView;
	private AudioManager audioManager;
	/**
	 * Brightness step on a 0 to 255 scale that starts at 50; because it moves in steps of 5 from
	 * 50, the bounds checks in onRight and onLeft keep it exactly within 0 and 255.
	 */
	private int lumSize = 50;
	private Drawable drawMusic_0, drawMusic_1, drawMusic_2;
	private Drawable drawSlid_0, drawSlid_1, drawSlid_2;

	private enum PLAYER_STATUS {
		PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED,
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playing);
		context = this;
		datautil = DataUtil.getInstance(context);
		// 图片初始化
		drawMusic_0 = getResources().getDrawable(R.drawable.icon_music_0);
		drawMusic_1 = getResources().getDrawable(R.drawable.icon_music_1);
		drawMusic_2 = getResources().getDrawable(R.drawable.icon_music_2);
		drawSlid_0 = getResources().getDrawable(R.drawable.icon_slid_0);
		drawSlid_1 = getResources().getDrawable(R.drawable.icon_slid_1);
		drawSlid_2 = getResources().getDrawable(R.drawable.icon_slid_2);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent must carry extras with a non-null filePath, since getExtras() and
		// filepath.equals below are dereferenced directly.
		filepath = bundle.getString("filePath");
		videotitle = bundle.getString("title");

		sharepath1 = datautil.getPreference("filepath1", PLAY_CACHE);
		sharepath2 = datautil.getPreference("filepath2", PLAY_CACHE);
		// A path whose text is already in a slot leaves both slots as stored.
		filepath1 = sharepath1;
		filepath2 = sharepath2;

		// A new path fills the two slots as follows: an empty store gives (new, null), a store
		// with only slot 1 gives (old1, new), and otherwise slot 1 is replaced, so stored A and B
		// with new C become C and B.
		if (!filepath.equals(sharepath1)) {
			if (!filepath.equals(sharepath2)) {
				if (sharepath1 == null && sharepath2 == null) {
					filepath1 = filepath;
					filepath2 = null;
				} else if (sharepath1 != null && sharepath2 == null) {
					filepath1 = sharepath1;
					filepath2 = filepath;
				} else {
					filepath1 = filepath;
					filepath2 = sharepath2;
				}
			}
		}
		mInterstitial = new MediationInterstitial(this);
		// If the request cannot be built, the exception is printed and the activity carries on
		// without the interstitial.
		try {
			mAdRequest = MediationAdRequest
					.build("YOUR_INTERSTITIAL_AD_ID");
			mInterstitial.loadAd(mAdRequest);
		} catch (MediationAdRequestException e) {
			e.printStackTrace();
		}
		// initUI must run first, because time_layout and setVoiceAndLight use views it looks up.
		initUI();
		time_layout.setVisibility(View.VISIBLE);
		setVoiceAndLight();
		// Created in onCreate, so mEventHandler exists before onResume posts the first EVENT_PLAY.
		mHandlerThread = new HandlerThread("event handler thread",
				Process.THREAD_PRIORITY_BACKGROUND);
		mHandlerThread.start();
		mEventHandler = new EventHandler(mHandlerThread.getLooper());
	}

	// 初始化用户界面
	private void initUI() {
		video_layout = (RelativeLayout) findViewById(R.id.new_playout_layout);
		bottom_layout = (RelativeLayout) findViewById(R.id.new_player_layout);
		head_layout = (RelativeLayout) findViewById(R.id.new_movie_layout);
		play_back = (ImageView) findViewById(R.id.new_player_back);
		time_layout = (ll_MyTimerLinearLayout) findViewById(R.id.new_player_timelayout);
		movie_name = (TextView) findViewById(R.id.new_movie_name);
		back = (ImageView) findViewById(R.id.new_play_back);
		put = (ImageView) findViewById(R.id.new_play_put);
		start = (ImageView) findViewById(R.id.new_play_start);
		seekbar = (SeekBar) findViewById(R.id.new_play_seekbar);
		sizeTextView = (ll_MyTimerTextView) findViewById(R.id.new_player_timetext);
		ad_layout = (LinearLayout) findViewById(R.id.play_adview);
		movie_name.setText(videotitle);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		try {
			mAdRequest2 = MediationAdRequest
					.build("YOUR_BANNER_AD_ID");
			mAdView = new MediationAdView(this);
			mAdView.loadAd(mAdRequest2);
			ad_layout.addView(mAdView, layoutParams);
		} catch (MediationAdRequestException e) {
			e.printStackTrace();
		}
		registerCallbackForControl();
		// 设置AK、SK及解码模式
		BVideoView.setAKSK(AK, SK);
		myview = (BVideoView) findViewById(R.id.new_video_myview);
		myview.setOnPreparedListener(this);
		myview.setOnCompletionListener(this);
		myview.setOnErrorListener(this);
		myview.setOnInfoListener(this);
		// Passes 0 when mIsHwDecode is true and 1 otherwise; the field is false here, so 1 is
		// passed.
		myview.setDecodeMode(mIsHwDecode ? 0 : 1);
	}

	// 为seekBar添加拖动监听 及播放/暂停，快进，快退，返回等操作按钮设置监听
	private void registerCallbackForControl() {
		// 播放、暂停事件监听
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The branch follows the view's real playing state, so the icon and toast stay in
				// step even after seeks or restarts.
				if (myview.isPlaying()) {
					Toast.makeText(context, "Pause", Toast.LENGTH_SHORT).show();
					start.setImageResource(R.drawable.play_0302);
					myview.pause();
				} else {
					Toast.makeText(context, "Play", Toast.LENGTH_SHORT).show();
					start.setImageResource(R.drawable.play_03);
					myview.resume();
				}
			}
		});
		// 快退按钮监听
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back 60 here and forward 30 below, in the units of getCurrentPosition,
				// with no clamping, so from position 20 the seek target is -40.
				int pos = myview.getCurrentPosition();
				pos -= 60;
				myview.seekTo(pos);
				seekbar.setProgress(pos);
			}
		});
		// 快进按钮监听
		put.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = myview.getCurrentPosition();
				pos += 30;
				myview.seekTo(pos);
				seekbar.setProgress(pos);
			}
		});
		// 播放界面返回按钮监听
		play_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				// Returns RESULT_OK to the caller with the launching intent.
				setResult(RESULT_OK, intent);// 设置playing的返回
				finish();
			}
		});
		// 拖放监听
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// A drag already seeks through onProgressChanged; this final seek happens only
				// while playing, and the refresh loop is then restarted.
				if (myview != null && myview.isPlaying()) {
					myview.seekTo(seekBar.getProgress());
				}
				mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Pauses the refresh loop during a drag so the timer does not overwrite the thumb
				// position. onStopTrackingTouch posts it again when the drag ends.
				mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The fromUser check skips setProgress calls from the refresh loop and the skip
				// buttons, which would otherwise seek again to the position just set.
				if (fromUser) {
					myview.seekTo(progress);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a prepared player has a meaningful position. The saved value is replayed by
		// EVENT_PLAY when onResume posts it again. The stopped player is idle, so that EVENT_PLAY
		// does not wait, and its onPrepared starts the position refresh again.
		if (mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
			mLastPos = myview.getCurrentPosition();
			myview.stopPlayback();
			mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
			mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v(TAG, "onResume");
		// The lock is acquired only when one has been set and is not already held.
		if (null != mWakeLock && !mWakeLock.isHeld()) {
			// 申请设备电源锁
			mWakeLock.acquire();
		}
		// Posted on every resume, including the first after onCreate, so playback always starts
		// from the event thread.
		mEventHandler.sendEmptyMessage(EVENT_PLAY);
	}

	/**
	 * Whether the head and bottom bars are shown; it starts true and is flipped by taps.
	 */
	private boolean barShow = true;

	public void setViewGone() {
		head_layout.setVisibility(View.GONE);
		bottom_layout.setVisibility(View.GONE);
	}

	public void setViewVisible() {
		head_layout.setVisibility(View.VISIBLE);
		bottom_layout.setVisibility(View.VISIBLE);
	}

	private long mTouchTime;

	/*
	 * 视屏界面单击事件监听 单击时设置视屏各控件隐藏或显示
	 * 
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// A tap is a down followed by an up within 400 ms, so an up at 250 ms toggles the bars and
		// one at 600 ms does not; every touch is consumed by returning true.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchTime = System.currentTimeMillis();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (System.currentTimeMillis() - mTouchTime < 400) {
				updateControlBar(!barShow);
			}
		}
		return true;
	}

	/*
	 * 设置各控件隐藏或显示
	 */
	public void updateControlBar(boolean isShowBar) {
		if (isShowBar) {
			setViewVisible();
		} else {
			setViewGone();
		}
		barShow = isShowBar;
	}

	/*
	 * 按键监听 此处设置为返回按键时，关闭/返回 播放界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back behaves like the play_back button: RESULT_OK with the launching intent, then
		// finish.
		case KeyEvent.KEYCODE_BACK: {
			Intent intent = getIntent();
			setResult(RESULT_OK, intent);
			finish();
			result = true;
		}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The event thread ends with the screen.
		mHandlerThread.quit();
	}

	// 视屏播放 事件响应-----------------------------

	/*
	 * OnPlayingBufferCacheListener接口 多媒体播放时用于缓冲，用以显示缓冲进度
	 * 
	 * @see
	 * com.baidu.cyberplayer.core.BVideoView.OnPlayingBufferCacheListener#onPlayingBufferCache
	 * (int)
	 */
	public void onPlayingBufferCache(int percent) {
	}

	/*
	 * OnInfoListener接口 视屏播放信息事件 如：视屏开始播放时, Info_Start | 到达视屏结尾时,
	 * Info_CompletiON | ... 等
	 * 
	 * @see
	 * com.baidu.cyberplayer.core.BVideoView.OnInfoListener#onInfo(int, int)
	 */
	public boolean onInfo(int what, int extra) {
		switch (what) {
		default:
			break;
		}
		return true;
	}

	/*
	 * OnErrorListener接口 当多媒体播放出现异常问题时的出错类型
	 * 
	 * @see
	 * com.baidu.cyberplayer.core.BVideoView.OnErrorListener#onError(int, int)
	 */
	public boolean onError(int what, int extra) {
		Log.v(TAG, "onError");
		// Wakes an EVENT_PLAY that is waiting for the player to go idle; returning true tells the
		// view the error was handled.
		synchronized (SYNC_Playing) {
			SYNC_Playing.notify();
		}
		mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
		mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		return true;
	}

	/*
	 * OnCompletionLisenter接口 用以播放多媒体时的完成事件处理
	 * 
	 * @see
	 * com.baidu.cyberplayer.core.BVideoView.OnCompletionListener#onCompletion()
	 */
	public void onCompletion() {
		// Finishing on completion returns the same result as the back button.
		Intent intent = getIntent();
		setResult(RESULT_OK, intent);
		finish();
	}

	/*
	 * OnPreparedListener接口 准备好需要播放的多媒体数据源时，播放事件处理
	 * 
	 * @see
	 * com.baidu.cyberplayer.core.BVideoView.OnPreparedListener#onPrepared()
	 */
	public void onPrepared() {
		Log.v(TAG, "onPrepared");
		// PREPARED lets onPause save a position, and the message starts the 200 ms seek-bar
		// refresh.
		mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
		mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
	}

	// 调节音量：0为增大，1为减小
	private void changeVoiceSize(int i) {
		// Moves STREAM_MUSIC by one step with flags 0, so no system volume panel is shown, then
		// reports the new level as a percentage with an icon.
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		switch (i) {
		case MUSIC_ADD:
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, 0);
			break;
		case MUSIC_REMOVE:
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, 0);
			break;
		}
		int size = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Maps the stream volume onto the stream's own maximum. For example, volume 7 of 15 gives
		// (7 / 15) * 100 = 46%, and the maximum gives 100%.
		int size_s = (int) ((size + 0.0f) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100);
		sizeTextView.setText(size_s + "%");
		// The icons split on the percentage: 100 gives music_0, 1 to 99 gives music_1, and 0 gives
		// music_2, so volume 1 of 15 (6%) already shows music_1.
		if (size_s == 100) {
			setDrawTop(drawMusic_0);
		}
		if (size_s > 0 && size_s < 100) {
			setDrawTop(drawMusic_1);
		}
		if (size_s == 0) {
			setDrawTop(drawMusic_2);
		}
	}

	// 监听滑动屏幕，调节音量与亮度
	public void setVoiceAndLight() {
		// Vertical swipes change the volume and horizontal swipes change the window brightness.
		time_layout
				.setOnSlideListener(new ll_MyTimerLinearLayout.SlideListener() {

					@Override
					public void onUp() {
						changeVoiceSize(MUSIC_ADD);
					}

					@Override
					public void onRight() {
						if (lumSize < 255) {
							lumSize += 5;
						}
						Log.d("time", "增加亮度:" + lumSize);
						changeLumSize(lumSize);
					}

					@Override
					public void onLeft() {
						if (lumSize > 0) {
							lumSize -= 5;
						}
						Log.d("time", "降低亮度:" + lumSize);
						changeLumSize(lumSize);
					}

					@Override
					public void onDown() {
						changeVoiceSize(MUSIC_REMOVE);
					}
				});
	}

	/**
	 * 改变亮度大小
	 * 
	 * @param brightness 亮度值（0-255），-1表示跟随系统亮度
	 */
	private void changeLumSize(int brightness) {
		Window window = getWindow(); // 得到activity的window
		WindowManager.LayoutParams lp = window.getAttributes();
		// Callers here always pass lumSize, which is within 0 to 255, so the -1 branch is not
		// reached from this class.
		if (brightness == -1) { // -1表示跟随系统亮度变化
			lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		} else {
			// Raising 0 to 1 keeps the window brightness above 0f; for example, 50 gives 50 / 255
			// ≈ 0.196.
			if (brightness <= 0) {
				brightness = 1;
			}
			lp.screenBrightness = (brightness / 255f);
		}
		window.setAttributes(lp);
		// Uses lumSize, not the raised argument, so at lumSize 0 the text shows 0% while the
		// window gets 1/255.
		int lum = (int) ((lumSize + 0.0f) / 255 * 100);
		sizeTextView.setText(lum + "%");
		if (lum == 100) {
			setDrawTop(drawSlid_0);
		}
		if (lum > 0 && lum < 100) {
			setDrawTop(drawSlid_1);
		}
		if (lum == 0) {
			setDrawTop(drawSlid_2);
		}
	}

	// 改变图片
	private void setDrawTop(Drawable drawable) {
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; the icon goes to the left of the text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		sizeTextView.setCompoundDrawables(drawable, null, null, null);
	}

	// 继承自Handler的消息循环类，用于事件处理
	class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_PLAY:
				if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
					synchronized (SYNC_Playing) {
						try {
							// Runs on the background event thread, so blocking here does not stall
							// the UI. It waits until onError notifies SYNC_Playing, the only
							// notify in this class, and onError also resets the status to idle.
							// onPause leaves a stopped player idle, so a resume does not wait.
							SYNC_Playing.wait();
							Log.v(TAG, "wait player status to idle");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// The saved position is sought before start(), so playback resumes there instead
				// of at 0.
				myview.setVideoPath(filepath);

				if (mLastPos > 0) {
					myview.seekTo(mLastPos);
					mLastPos = 0;
				}
				// 展示缓冲信息
				myview.showCacheInfo(true);
				// Set before start(), so the onPrepared that start() brings moves it to PREPARED
				// afterwards. The next EVENT_PLAY waits unless onError or onPause has reset the
				// status to IDLE.
				mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
				myview.start();
				// Writes both slots after every start, so the slot order chosen in onCreate is
				// stored even when playback later fails.
				datautil.savePreference("filepath1", filepath1, PLAY_CACHE);
				datautil.savePreference("filepath2", filepath2, PLAY_CACHE);

				break;
			default:
				break;
			}
		}
	}

}
