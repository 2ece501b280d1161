/*
 * Plays one video file full-screen in landscape on a SurfaceView, with tap-to-toggle control bars,
 * one-minute skip buttons, a seek bar and swipe gestures for volume and brightness. initView wires
 * the listeners and calls videoplay, which reads the path and title from the launching intent,
 * updates a two-slot recent-path cache in preferences and prepares the MediaPlayer synchronously.
 * surfaceCreated calls videoplay again and seeks to the stored position. After preparation a
 * background thread copies the playback position into the seek bar every 100 ms while isplay is
 * true. Completion, the back key and onDestroy close the screen or stop that loop.
 */
package com.selvevel.player.activity;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.BaseActivity;
import com.selvevel.player.data.DataUtil;
import com.selvevel.player.message.Message_VideoFile;
import com.selvevel.player.view.ll_MyTimerLinearLayout;
import com.selvevel.player.view.ll_MyTimerLinearLayout.SlideListener;
import com.selvevel.player.view.ll_MyTimerTextView;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class ActivityPlayer extends BaseActivity{
	/**
	 * Preference file name under which the two recent paths are kept.
	 */
	private static final String PLAY_CACHE = "play_cache";
private static final String TAG = "ActivityPlayer";
/****************图片***********************/
private ImageView start,put,back;
/***********文本，视频播放组件，时间控件********/
private SurfaceView myview;
private TextView movie_name;
private MediaPlayer mediaplayer;
private ImageView play_back;
private ll_MyTimerLinearLayout time_layout;
private SeekBar seekbar = null;
private List<Message_VideoFile> message;
/**
 * Volatile because the UI thread clears it in nextplay, onError and onDestroy while the progress
 * thread reads it in its loop.
 */
private volatile boolean isplay;

private RelativeLayout bottom_layout;
private RelativeLayout head_layout;
/***************路径，标题，数据**************/
private String filepath;
/**
 * The two recent-path slots that videoplay works out and then writes back to the cache.
 */
private String filepath1 = null;
private String filepath2 = null;
private String sharepath1 = null;
private String sharepath2 = null;
/**
 * Playback position in milliseconds, stored in surfaceDestroyed and read in surfaceCreated.
 */
private int position = 0;
private boolean ischanged = false;
private String videotitle;
private DataUtil datautil;
/***********分别对应增大音量，减小音量，百分比为零********/
private final int MUSIC_ADD = 0;
private final int MUSIC_REMOVE = 1;
private final int MUSIC_NONE = 0;
/**
 * Shows the current volume or brightness percentage, with an icon at its left set through
 * setDrawTop.
 */
private ll_MyTimerTextView sizeTextView;
private Drawable drawMusic_0;
private Drawable drawMusic_1;
private Drawable drawMusic_2;
private Drawable drawSlid_0;
private Drawable drawSlid_1;
private Drawable drawSlid_2;
/**
 * Brightness level on a 0 to 255 scale, moved in steps of 5; starting at 50 it stays a multiple of
 * 5 between 0 and 255, and 50 shows as 19%.
 */
private int lumSize = 50;
@Override
protected void setDefaultMessage() {
	setContentView(R.layout.activity_player);
}

@Override
protected void initView() {
	bottom_layout = (RelativeLayout)findViewById(R.id.player_layout);
	head_layout = (RelativeLayout)findViewById(R.id.movie_layout);
	play_back = (ImageView)findViewById(R.id.player_back);
	time_layout = (ll_MyTimerLinearLayout)findViewById(R.id.player_timelayout); 
	myview = (SurfaceView)findViewById(R.id.play_myview);
	movie_name = (TextView)findViewById(R.id.movie_name);
	back = (ImageView)findViewById(R.id.play_back);
	put = (ImageView)findViewById(R.id.play_put);
	start = (ImageView)findViewById(R.id.play_start);
	seekbar = (SeekBar)findViewById(R.id.play_seekbar);
	sizeTextView = (ll_MyTimerTextView)findViewById(R.id.player_timetext);
	/**添加点击事件**/
	back.setOnClickListener(this);
	put.setOnClickListener(this);
	start.setOnClickListener(this);
	play_back.setOnClickListener(this);
	seekbar.setOnSeekBarChangeListener(seeklistener);
	/**获取媒体播放器**/
	mediaplayer = new MediaPlayer();
	//保持屏幕常亮，并监听SurfaceView的创建与销毁
    myview.getHolder().setKeepScreenOn(true);
    myview.getHolder().addCallback(new SurfaceViewLis());
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    // Must be set before videoplay, which reads and writes the recent-path cache through it.
    datautil = DataUtil.getInstance(context);
    time_layout.setVisibility(View.VISIBLE);
    //设置声音和亮度的调节
    setVoiceAndLight();
    //取出视频文件，开始播放
    videoplay();
	// videotitle is only assigned inside videoplay, so this line has to come after that call.
	movie_name.setText(videotitle);
}

@Override
protected void setAfterMessage() {
	/**取得声音图片**/
	drawMusic_0 = getResources().getDrawable(R.drawable.icon_music_0);
	drawMusic_1 = getResources().getDrawable(R.drawable.icon_music_1);
	drawMusic_2 = getResources().getDrawable(R.drawable.icon_music_2);
	/**取得亮度图片**/
	drawSlid_0 = getResources().getDrawable(R.drawable.icon_slid_0);
	drawSlid_1 = getResources().getDrawable(R.drawable.icon_slid_1);
	drawSlid_2 = getResources().getDrawable(R.drawable.icon_slid_2);
}

@Override
protected void setEndMessage() {
	
}

/**为播放器组件设置点击监听事情**/
@Override
protected void myOnClick(View v) {
	// Read once before the switch, so both skip buttons offset from the same position; for example
	// at 90000 ms the back button seeks to 30000.
	int pos = mediaplayer.getCurrentPosition();
	
	switch (v.getId()) {
	case R.id.player_back:
		// Returns the launching intent itself as the result data with RESULT_OK.
		Intent intent = getIntent();
		setResult(RESULT_OK, intent);
		finish();
		break;
	case R.id.play_back://后退
		pos -= 60000;
		mediaplayer.seekTo(pos);
		seekbar.setProgress(pos);
		break;
	case R.id.play_start://播放按钮
		play();
		break;
	case R.id.play_put://前进
		pos += 60000;
		mediaplayer.seekTo(pos);
		seekbar.setProgress(pos);
		break;
	}
}
/**切换播放与暂停状态**/
public void play(){
	// Decides from the player's own state rather than isplay, so the icon follows what the player
	// does next.
	if(mediaplayer.isPlaying()){
		Toast.makeText(context, "Pause", Toast.LENGTH_SHORT).show();
		start.setImageResource(R.drawable.play_0302);
		mediaplayer.pause();
	}else{
		Toast.makeText(context, "Play", Toast.LENGTH_SHORT).show();
		start.setImageResource(R.drawable.play_03);
		mediaplayer.start();
	}
}
/**设置组件消失**/
public void setViewGone(){
	head_layout.setVisibility(View.GONE);
	bottom_layout.setVisibility(View.GONE);
}
/**设置组件显示**/
public void setViewVisible(){
	head_layout.setVisibility(View.VISIBLE);
	bottom_layout.setVisibility(View.VISIBLE);
}
/**获取需要播放的路径，之后传入的参数对播放器进行初始化，开始播放**/
public void videoplay(){
	Intent intent = getIntent();
	Bundle bundle = intent.getExtras();
	filepath = bundle.getString("filePath");
	videotitle = bundle.getString("title");
	sharepath1 = datautil.getPreference("filepath1", PLAY_CACHE);
	sharepath2 = datautil.getPreference("filepath2", PLAY_CACHE);
	// A path whose text is already in a slot leaves both slots as stored. Otherwise the two
	// cached paths are shifted so slot one or slot two takes the new file.
	filepath1 = sharepath1;
	filepath2 = sharepath2;
	// Worked cases for a new file C: stored null and null gives C and null; stored A and null
	// gives A and C; stored A and B, or null and B, gives C and B.
	if(!filepath.equals(sharepath1) && !filepath.equals(sharepath2)){
		if(sharepath1 == null  && sharepath2 == null){
			filepath1 = filepath;
			filepath2 = null;
		}else if(sharepath1 != null && sharepath2 == null){
			filepath1 = sharepath1;
			filepath2 = filepath;
		}else{
			filepath1 = filepath;
			filepath2 = sharepath2;
		}
	}
	try {
		// Reset returns the player to idle, so setDataSource is allowed again when surfaceCreated
		// or onError calls this method a second time.
		mediaplayer.reset();//重置播放器
		mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaplayer.setDataSource(filepath);
		// Written only after setDataSource returns; if it throws, the catch below skips both
		// writes.
		datautil.savePreference("filepath1", filepath1, PLAY_CACHE);
		datautil.savePreference("filepath2", filepath2, PLAY_CACHE);
		mediaplayer.setDisplay(myview.getHolder());//显示视频
		// Blocks until the file is ready; the listeners are attached only after it returns.
		mediaplayer.prepare();
		/**设置监听器**/
		mediaplayer.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				ActivityPlayer.this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
				mediaplayer.start();
				seekbar.setEnabled(true);//启用进度条
				// The bar's maximum is the duration in milliseconds, so progress values and seekTo
				// positions use the same units.
				seekbar.setMax(mediaplayer.getDuration());//设置进度条最大值
			
		// A new progress thread starts each time onPrepared runs; it polls the player every 100
		// ms.
		new Thread(new Runnable() {//拖动条设置
				@Override
				public void run() {
					try {
						// Set at thread start, so the loop runs until nextplay, onError or
						// onDestroy clears it.
						isplay = true;
							while(isplay){
								int current = mediaplayer.getCurrentPosition();
								seekbar.setProgress(current);
								Thread.sleep(100);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
				}
				}).start();
			}
			});
		mediaplayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// The buffering percentage only goes to standard output.
				System.out.println(percent);
			}
		});
		mediaplayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion leads to nextplay, which closes the screen.
				nextplay();
			}
		});
		mediaplayer.setOnErrorListener(new OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				 // Calls videoplay again on every error. Returning true keeps MediaPlayer from also
				 // invoking the completion listener, which would finish the screen.
				 videoplay();
				 isplay = false;
				return true;
			}
		});
	} catch (IllegalArgumentException e) {
		e.printStackTrace();
	} catch (SecurityException e) {
		e.printStackTrace();
	} catch (IllegalStateException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
}
public void nextplay(){
	// Clears isplay so the progress loop ends within about 100 ms, then sets the result and
	// finishes the activity.
	new Thread(new Runnable() {
		@Override
		public void run() {
			isplay = false;
			Intent intent = getIntent();
			setResult(RESULT_OK, intent);
			finish();
		}
	}).start();
}

private long mTouchTime;
private boolean barShow = true;//显示控制
@Override
public boolean onTouchEvent(MotionEvent event) {
	// A press shorter than 400 ms counts as a tap: down at t and up at t+250 toggles the bars, up
	// at t+600 does nothing. Returning true consumes ACTION_DOWN so ACTION_UP is delivered here.
	if (event.getAction() == MotionEvent.ACTION_DOWN){//按下时记录时间
		mTouchTime = System.currentTimeMillis();
	} else if (event.getAction() == MotionEvent.ACTION_UP) {//松开时计算按下的时长
		if (System.currentTimeMillis() - mTouchTime < 400) {//按下到松开的时间小于400毫秒，触发updateControlBar事件
			updateControlBar(!barShow);
		}
	}
	return true;
}
/**
 * barShow records the current state so the next tap flips it.
 */
public void updateControlBar(boolean show) {
	//根据show显示或隐藏控制栏
	if (show){
		setViewVisible();
	}else {
		setViewGone();
	}
	barShow = show;
}
	
private class SurfaceViewLis implements Callback {
@Override
public void surfaceDestroyed(SurfaceHolder holder) {
	// Stores the position and closes the screen if the video was playing when the surface went
	// away. A paused video stores its position and leaves the activity open with no surface.
	if(mediaplayer != null&&mediaplayer.isPlaying()){//销毁SurfaceView视图
		position = mediaplayer.getCurrentPosition();
		mediaplayer.stop();
		Intent intent = getIntent();
		setResult(RESULT_OK, intent);
		finish();
	}else if(mediaplayer != null){
		position = mediaplayer.getCurrentPosition();
	}
}
@Override
public void surfaceCreated(SurfaceHolder holder) {//创建完以后进入
	// position starts at 0 and changes when the surface is destroyed. So on a fresh surface this
	// branch seeks to 0 after loading, and a surface made again goes back to the stored position.
	if(position == 0){//播放视频，开启新的线程播放进度
		try {
		    videoplay();
			mediaplayer.seekTo(position);
			seekbar.setProgress(mediaplayer.getCurrentPosition());
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}else if(position > 0){
		videoplay();
		mediaplayer.seekTo(position);
	}
}
@Override
public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Syncs the bar once whenever the surface size or format changes.
		seekbar.setProgress(mediaplayer.getCurrentPosition());
	}
}

/****************滚动条监听******************/
SeekBar.OnSeekBarChangeListener seeklistener = new OnSeekBarChangeListener() {
	 @Override
	    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {  
	        // Only drags seek; setProgress calls from the progress thread and skip buttons arrive
	        // with fromUser false and do not seek again.
	        if (fromUser) {
	            mediaplayer.seekTo(progress);
	        }  
	    
	} 
	 @Override
	 public void onStartTrackingTouch(SeekBar seekBar) {
		ischanged = true;
	}
	 @Override
	 public void onStopTrackingTouch(SeekBar seekBar) {
		// A final seek on release happens only while playing; when paused, the seeks from
		// onProgressChanged are the only ones.
		if(mediaplayer != null && mediaplayer.isPlaying()){
			mediaplayer.seekTo(seekBar.getProgress());
		}
	}
};
/**
 * 拦截系统back键，返回其他界面
 */

@Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean flag = false;
	// Back finishes with RESULT_OK and consumes the key; other keys get the default handling.
	if (keyCode == KeyEvent.KEYCODE_BACK){
		Intent intent = getIntent();
		setResult(RESULT_OK, intent);
		finish();
		flag = true;
	}else {
		flag = super.onKeyDown(keyCode, event);
	}
	return flag;
  }

@Override
protected void onDestroy() {
	super.onDestroy();
	// The progress thread stops and the player is released with the screen.
	isplay = false;
	mediaplayer.release();
	mediaplayer = null;
}

/********
 * 更改音量
 */
private void changeVoiceSize(int flag){
	 // A flag other than the two constants changes nothing and only refreshes the label.
	 AudioManager am = (AudioManager)getSystemService(Service.AUDIO_SERVICE);
	 switch (flag) {
	case MUSIC_ADD://增大音量
		am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
		break;
	case MUSIC_REMOVE://减小音量
		am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
		break;
	}
	 int size = am.getStreamVolume(AudioManager.STREAM_MUSIC);
	 // Relative to the stream's own maximum. For example, step 7 of 15 gives (7/15)*100 = 46 after
	 // truncation, and the maximum gives 100.
	 int size_s = (int)(((size+0.0f)/am.getStreamMaxVolume(AudioManager.STREAM_MUSIC))*100);
	 sizeTextView.setText(size_s+"%");
	// Icon choice: 100% shows music_0, 1 to 99% shows music_1, 0% shows music_2.
	if (size_s == 100){
		setDrawTop(drawMusic_0);
	}
	if (size_s > MUSIC_NONE && size_s <100){
		setDrawTop(drawMusic_1);
	}
	if (size_s == MUSIC_NONE){
		setDrawTop(drawMusic_2);
	}
}
/**
 * 设置音量和亮度的调节
 */
public void setVoiceAndLight(){
	// Up and down swipes move the volume one step; right and left move brightness by 5.
	time_layout.setOnSlideListener(new SlideListener() {
		@Override
		public void onUp() {
			changeVoiceSize(MUSIC_ADD);
		}
		@Override
		public void onRight() {
			if (lumSize < 255){
				lumSize = lumSize + 5;
			}
			Log.d("time", "增加亮度:"+lumSize);
			changeLumSize(lumSize);
		}
		@Override
		public void onLeft() {
			if(lumSize > 0){
				lumSize = lumSize - 5;
			}
			Log.d("time", "降低亮度:"+lumSize);
			changeLumSize(lumSize);
		}
		@Override
		public void onDown() {
			changeVoiceSize(MUSIC_REMOVE);
		}
	});
}
/**
 * 计算亮度
 * @param brightness 亮度
 */
private void changeLumSize(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 hands brightness back to the system setting; any other value sets this window's own
        // level.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // 0 is raised to 1, so the window gets 1/255 instead of 0. The label below uses
            // lumSize, not this raised value, so it still reads 0%.
            brightness = (brightness <= 0 ? 1 : brightness);
            lp.screenBrightness = brightness / 255f;
        }
        window.setAttributes(lp);
        int lum = (int)(((lumSize+0.0f)/255)*100);
        sizeTextView.setText(lum+"%");
        if (lum == 100){
			setDrawTop(drawSlid_0);
		}
		if (lum > MUSIC_NONE && lum <100){
			setDrawTop(drawSlid_1);
		}
		if (lum == MUSIC_NONE){
			setDrawTop(drawSlid_2);
		}
    }
private void setDrawTop(Drawable drawable){
	// setCompoundDrawables draws nothing without bounds; these make the icon appear at its minimum
	// size on the left.
	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	sizeTextView.setCompoundDrawables(drawable, null, null, null);
}
}
