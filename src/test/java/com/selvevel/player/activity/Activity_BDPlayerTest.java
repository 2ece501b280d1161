/*
 * Robolectric tests for Activity_BDPlayer, whose player view myview works on threads of its own,
 * so the tests wait through TestSupport.waitUntil rather than idling once. They cover the play and
 * pause toggle, fixed seek steps, a seek bar drag, vertical swipes that change volume and
 * horizontal ones that change brightness, the tap that hides new_movie_layout, the back key's
 * result, and the two recent-file slots in play_cache. The static helpers here are shared with
 * ActivityPlayerTest. A second test checks that pausing stops the UI refresh messages, that
 * resuming continues from the same position, and that destroying ends the event handler thread.
 */
package com.selvevel.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.data.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_BDPlayerTest {

	/**
	 * Both players read the path and title from these two extras.
	 */
	static Intent playIntent(Class<?> player, String path, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), player);
		intent.putExtra("filePath", path);
		intent.putExtra("title", title);
		return intent;
	}

	/** Starts the player and waits until the player view reports prepared. */
	private static ActivityController<Activity_BDPlayer> playing(String path, String title) throws Exception {
		ActivityController<Activity_BDPlayer> controller = Robolectric.buildActivity(Activity_BDPlayer.class,
				playIntent(Activity_BDPlayer.class, path, title)).setup();
		Activity_BDPlayer player = controller.get();
		SeekBar seekbar = (SeekBar) player.findViewById(R.id.new_play_seekbar);
		// Also requiring the seek bar's max to equal the duration means the UI has taken in the
		// duration, not only that playback began.
		TestSupport.waitUntil(() -> player.myview.isPlaying() && seekbar.getMax() == player.myview.getDuration());
		return controller;
	}

	private static Activity_BDPlayer play(String path, String title) throws Exception {
		return playing(path, title).get();
	}

	/**
	 * Counts live threads with this exact name. The destroy test compares the count with one taken
	 * before the player started.
	 */
	private static long eventThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("event handler thread")).count();
	}

	/**
	 * Calls onKeyDown directly instead of dispatching the key, then requires a RESULT_OK result
	 * and a finishing activity.
	 */
	private static void back(Activity player) {
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
		assertTrue(player.isFinishing());
	}

	/**
	 * Sends DOWN, a MOVE that stays put, a MOVE by (dx, dy) and UP, all from (100, 100) in the
	 * view's coordinates. A negative dy is an upward swipe.
	 */
	static void swipe(View area, float dx, float dy) {
		TestSupport.touch(area, MotionEvent.ACTION_DOWN, 100, 100);
		TestSupport.touch(area, MotionEvent.ACTION_MOVE, 100, 100);
		TestSupport.touch(area, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
		TestSupport.touch(area, MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
	}

	/** The two recent-file slots that home reads. */
	static void assertSlots(String first, String second) {
		DataUtil data = DataUtil.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(first, data.getPreference("filepath1", "play_cache"));
		assertEquals(second, data.getPreference("filepath2", "play_cache"));
	}

	/**
	 * Writes the same keys that assertSlots reads, to stand for an earlier play history.
	 */
	static void storeSlots(String first, String second) {
		DataUtil data = DataUtil.getInstance(RuntimeEnvironment.getApplication());
		data.savePreference("filepath1", first, "play_cache");
		data.savePreference("filepath2", second, "play_cache");
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void playsWithItsControlsAndKeepsTheTwoRecentFiles() throws Exception {
		// The first path is played and left before the second is played, and the final slot check
		// expects first then second.
		back(play("/sdcard/first.mp4", "first"));
		// Registers the duration string that MediaMetadataRetriever reports for the second path
		// only.
		ShadowMediaMetadataRetriever.addMetadata("/sdcard/second.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "120000");
		Activity_BDPlayer player = play("/sdcard/second.mp4", "second");
		assertEquals("second", text(player, R.id.new_movie_name));

		// Each toggle must change both the toast and myview's playing state.
		player.findViewById(R.id.new_play_start).performClick();
		assertEquals("Pause", ShadowToast.getTextOfLatestToast());
		assertFalse(player.myview.isPlaying());
		player.findViewById(R.id.new_play_start).performClick();
		assertEquals("Play", ShadowToast.getTextOfLatestToast());
		assertTrue(player.myview.isPlaying());

		SeekBar seekbar = (SeekBar) player.findViewById(R.id.new_play_seekbar);
		// The forward step moves the position to 30 and the seek bar follows at once. The back
		// step returns to 0.
		player.findViewById(R.id.new_play_put).performClick();
		assertEquals(30, player.myview.getCurrentPosition());
		assertEquals(30, seekbar.getProgress());
		player.findViewById(R.id.new_play_back).performClick();
		assertEquals(0, player.myview.getCurrentPosition());
		// A DOWN and UP at half the bar's width form a user seek, which lands within 10 of 60.
		TestSupport.touch(seekbar, MotionEvent.ACTION_DOWN, seekbar.getWidth() / 2f, 1);
		TestSupport.touch(seekbar, MotionEvent.ACTION_UP, seekbar.getWidth() / 2f, 1);
		assertEquals(60, player.myview.getCurrentPosition(), 10);
		player.myview.seekTo(80); // playback goes on after the drag
		// The bar reaching 80 after a seek on the view shows that the refresh loop copies the
		// view's position into the bar.
		TestSupport.waitUntil(() -> seekbar.getProgress() == 80);

		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// A known starting volume of 7 makes the one-step rise to 8 checkable.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		View area = player.findViewById(R.id.new_player_timelayout);
		// An upward 20-pixel swipe raises the music volume and shows 53%.
		swipe(area, 0, -20);
		assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("53%", text(player, R.id.new_player_timetext));
		// A leftward swipe shows 17% and sets the window brightness. 45 of 255 is 17.6%, shown as
		// 17%.
		swipe(area, -20, 0);
		assertEquals("17%", text(player, R.id.new_player_timetext));
		assertEquals(45 / 255f, player.getWindow().getAttributes().screenBrightness, 0.001f);

		// Touches go straight to the activity's onTouchEvent at (5, 5), with equal down and event
		// times, so the pair acts as a tap that hides new_movie_layout.
		long now = android.os.SystemClock.uptimeMillis();
		player.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		player.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(View.GONE, player.findViewById(R.id.new_movie_layout).getVisibility());

		back(player);
		// After both plays, the slots hold first and second in that order.
		assertSlots("/sdcard/first.mp4", "/sdcard/second.mp4");
	}

	@Test
	public void aPausedPlayerStopsRefreshingResumesWhereItWasAndDestroyEndsItsThread() throws Exception {
		ShadowMediaMetadataRetriever.addMetadata("/sdcard/third.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "120000");
		// Taken before the player starts, so the final wait can require the count to return to
		// this baseline.
		long threads = eventThreads();
		ActivityController<Activity_BDPlayer> controller = playing("/sdcard/third.mp4", "third");
		Activity_BDPlayer player = controller.get();
		SeekBar seekbar = (SeekBar) player.findViewById(R.id.new_play_seekbar);
		// A known position for the resume check to find again.
		player.myview.seekTo(40);

		controller.pause();
		assertFalse(player.myview.isPlaying());
		// No pending message with what 1 while paused means the refresh loop has stopped.
		assertFalse(player.mUIHandler.hasMessages(1));
		controller.resume();
		// Progress 40 after resume shows playback continuing from where it paused, not restarting.
		TestSupport.waitUntil(() -> player.myview.isPlaying() && seekbar.getProgress() == 40);

		controller.pause().stop().destroy();
		// The thread may end some time after destroy returns, hence the wait for the count to come
		// back.
		TestSupport.waitUntil(() -> eventThreads() == threads);
	}

	@Test
	public void replayingARecentFileKeepsBothSlots() throws Exception {
		storeSlots("/sdcard/first.mp4", "/sdcard/second.mp4");
		// The intent brings its own copy of the path, as on a device.
		back(play(new String("/sdcard/second.mp4"), "second"));
		// Replaying the path held in the second slot leaves both slots unchanged.
		assertSlots("/sdcard/first.mp4", "/sdcard/second.mp4");
	}
}
