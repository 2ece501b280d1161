package com.selvevel.player.activity;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.data.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlayerTest {

	@Test
	public void playsThroughMediaPlayerWithPlayAndSeek() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/clip.mp4"), new ShadowMediaPlayer.MediaInfo(180000, 0));
		ActivityPlayer player = Robolectric.buildActivity(ActivityPlayer.class,
				Activity_BDPlayerTest.playIntent(ActivityPlayer.class, "/sdcard/clip.mp4", "clip")).setup().get();
		assertEquals("clip", Activity_BDPlayerTest.text(player, R.id.movie_name));
		assertEquals("/sdcard/clip.mp4", DataUtil.getInstace(player).getPreference("filepath1", "play_cache"));

		SeekBar seekbar = (SeekBar) player.findViewById(R.id.play_seekbar);
		assertEquals(180000, seekbar.getMax());
		player.findViewById(R.id.play_start).performClick();
		assertEquals("Pause", ShadowToast.getTextOfLatestToast());
		player.findViewById(R.id.play_start).performClick();
		assertEquals("Play", ShadowToast.getTextOfLatestToast());

		player.findViewById(R.id.play_put).performClick();
		assertEquals(60000, seekbar.getProgress(), 1000);
		player.findViewById(R.id.play_back).performClick();
		assertEquals(0, seekbar.getProgress(), 1000);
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
