/*
 * Robolectric tests for ActivityPlayer, the MediaPlayer-backed player, using the intent and slot
 * helpers of Activity_BDPlayerTest. The first test registers media info so the shadow MediaPlayer
 * reports a 180000 ms duration, and it keeps the shadow the activity creates. It then checks the
 * title, the first slot, the play and pause toasts, the seek steps, a horizontal swipe, the back
 * result, and that destroying the activity ends the player. The second test checks that playing
 * the path already in the second slot leaves both slots as they were.
 */
package com.selvevel.player.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.data.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlayerTest {

	@Test
	public void playsThroughMediaPlayerWithPlayAndSeek() {
		// Info registered for the exact data source gives the shadow player its 180000 ms
		// duration, which becomes the seek bar's max.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/clip.mp4"), new ShadowMediaPlayer.MediaInfo(180000, 0));
		ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];
		// The create listener keeps the shadow of the player the activity makes, so its state can
		// be read after destroy. The one-element array lets the lambda assign it.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created[0] = shadow);
		ActivityController<ActivityPlayer> controller = Robolectric.buildActivity(ActivityPlayer.class,
				Activity_BDPlayerTest.playIntent(ActivityPlayer.class, "/sdcard/clip.mp4", "clip")).setup();
		ActivityPlayer player = controller.get();
		assertEquals("clip", Activity_BDPlayerTest.text(player, R.id.movie_name));
		// Opening a file records its path in the first slot.
		assertEquals("/sdcard/clip.mp4", DataUtil.getInstance(player).getPreference("filepath1", "play_cache"));

		SeekBar seekbar = (SeekBar) player.findViewById(R.id.play_seekbar);
		assertEquals(180000, seekbar.getMax());
		// play_start toggles, so two taps end in the starting state, with one toast per tap.
		player.findViewById(R.id.play_start).performClick();
		assertEquals("Pause", ShadowToast.getTextOfLatestToast());
		player.findViewById(R.id.play_start).performClick();
		assertEquals("Play", ShadowToast.getTextOfLatestToast());

		player.findViewById(R.id.play_put).performClick();
		// The forward step lands near 60000 on the 180000 ms clip, and the back step returns to 0.
		// The 1000 ms delta absorbs the time that passes while playing.
		assertEquals(60000, seekbar.getProgress(), 1000);
		player.findViewById(R.id.play_back).performClick();
		assertEquals(0, seekbar.getProgress(), 1000);

		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// A known starting volume lets the swipe's effect on it be checked.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		// A 20-pixel rightward swipe on the time layout changes the shown text to 21% but leaves
		// the music volume at 7.
		Activity_BDPlayerTest.swipe(player.findViewById(R.id.player_timelayout), 20, 0);
		assertEquals("21%", Activity_BDPlayerTest.text(player, R.id.player_timetext));
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		player.findViewById(R.id.player_back).performClick();
		// Leaving through player_back must set RESULT_OK for the caller.
		assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
		// The full pause, stop and destroy sequence is what drives the shadow player to END.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, created[0].getState());
	}

	@Test
	public void replayingARecentFileKeepsBothSlots() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/second.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		Activity_BDPlayerTest.storeSlots("/sdcard/first.mp4", "/sdcard/second.mp4");
		Robolectric.buildActivity(ActivityPlayer.class,
				Activity_BDPlayerTest.playIntent(ActivityPlayer.class, new String("/sdcard/second.mp4"), "second")).setup();
		Activity_BDPlayerTest.assertSlots("/sdcard/first.mp4", "/sdcard/second.mp4");
	}
}
