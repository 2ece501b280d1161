/*
 * Robolectric tests for the home activity's two recent-play slots, which it fills from the
 * filepath1 and filepath2 entries of the play_cache preferences. With nothing stored, the slot
 * titles and play buttons stay gone, the ad layout's first child is a MediationAdView, and
 * play-last only toasts. With two paths stored, a result returned from the list activity makes
 * home fill both slots. After that, each slot starts Activity_BDPlayer with its own path and
 * title, play-last starts the first path, and the settings control opens ActivitySet.
 */
package com.selvevel.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.data.DataUtil;
import com.ucweb.union.mediation.MediationAdView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

	/**
	 * Pops the next started intent and returns its class name; it fails with a
	 * NullPointerException if nothing was started.
	 */
	private static String startedClass(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void withoutRecentPlaysTheSlotsArePlaceholdersAndPlayLastToasts() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		assertEquals(View.GONE, main.findViewById(R.id.video_title1).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.page_play2).getVisibility());
		assertTrue(((ViewGroup) main.findViewById(R.id.ad_layout)).getChildAt(0) instanceof MediationAdView);

		main.findViewById(R.id.broadcast).performClick();

		assertEquals("No Plays", ShadowToast.getTextOfLatestToast());
		// Null proves the toast came instead of a player start, not alongside one.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aResultAfterTwoPlaysFillsBothSlotsAndEachPlaysItsFile() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// Real temp files supply paths and the file names that the slots show as titles.
		File first = File.createTempFile("first", ".mp4");
		File second = File.createTempFile("second", ".mp4");
		DataUtil data = DataUtil.getInstance(main);
		// Stored after setup, so it is delivering the result below that must make home read the
		// slots again.
		data.savePreference("filepath1", first.getPath(), "play_cache");
		data.savePreference("filepath2", second.getPath(), "play_cache");
		// Deleting the second file shows that its slot is still filled and titled from the stored
		// path after the file is gone.
		second.delete();

		main.findViewById(R.id.broadlist).performClick();
		assertEquals(ActivityBroadList.class.getName(), startedClass(main));
		// The intent must match the one started for result by the broadlist click so the shadow
		// can find its request code. RESULT_OK carries no data.
		shadowOf(main).receiveResult(new Intent(main, ActivityBroadList.class), Activity.RESULT_OK, null);

		assertEquals(first.getName(), ((TextView) main.findViewById(R.id.video_title1)).getText().toString());
		assertEquals(second.getName(), ((TextView) main.findViewById(R.id.video_title2)).getText().toString());
		// All four slot views must turn visible once both paths are read.
		for (int id : new int[] { R.id.video_title1, R.id.video_title2, R.id.page_play1, R.id.page_play2 }) {
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		}
		// The second slot's area starts the player with that slot's path, and its file name as
		// title.
		main.findViewById(R.id.cache_page2).performClick();
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(Activity_BDPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals(second.getPath(), play.getStringExtra("filePath"));
		assertEquals(second.getName(), play.getStringExtra("title"));

		main.findViewById(R.id.broadcast).performClick();
		// Play-last takes the first slot's path.
		assertEquals(first.getPath(), shadowOf(main).getNextStartedActivity().getStringExtra("filePath"));
		main.findViewById(R.id.main_set).performClick();
		assertEquals(ActivitySet.class.getName(), startedClass(main));
	}
}
