/*
 * Robolectric tests for the settings activity, fed media rows through
 * TestSupport.MediaStoreProvider. Clicking set_layout2 with an empty store toasts and leaves a
 * showing popup that about_layout2 closes. With videos present, the same click starts
 * Activity_BDPlayer with the first row. Clicking set_layout3 brings up a popup whose
 * product_connect control starts a view intent.
 */
package com.selvevel.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.selvevel.kiviplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitySetTest {

	/**
	 * The application shadow records each popup shown. This returns the most recent one, so it
	 * must be read right after the click that shows it.
	 */
	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void withNoVideoPlayToastsAndShowsTheAboutPopupWhichATapCloses() {
		ActivitySet set = Robolectric.buildActivity(ActivitySet.class).setup().get();

		// The store is empty here, since nothing was installed.
		set.findViewById(R.id.set_layout2).performClick();

		assertEquals("No play", ShadowToast.getTextOfLatestToast());
		PopupWindow about = latestPopup();
		assertTrue(about.isShowing());
		about.getContentView().findViewById(R.id.about_layout2).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void playStartsTheFirstVideoAndTheAboutLinkOpensABrowser() {
		// Installed before the activity is built, so its media store queries already reach these
		// rows. The two rows are in order, and only the first should be played.
		TestSupport.MediaStoreProvider.install(
				new Object[] { "movie", "/sdcard/movie.mp4", "640x480", 1000L, 1L, "video/mp4" },
				new Object[] { "other", "/sdcard/other.mp4", "640x480", 1000L, 1L, "video/mp4" });
		ActivitySet set = Robolectric.buildActivity(ActivitySet.class).setup().get();

		set.findViewById(R.id.set_layout2).performClick();
		Intent play = shadowOf(set).getNextStartedActivity();
		assertEquals(Activity_BDPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("/sdcard/movie.mp4", play.getStringExtra("filePath"));
		assertEquals("movie", play.getStringExtra("title"));

		set.findViewById(R.id.set_layout3).performClick();
		// The popup read here is the one the set_layout3 click just showed.
		latestPopup().getContentView().findViewById(R.id.product_connect).performClick();
		Intent browse = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		// The view intent carries a fixed address as its data, compared as an exact string.
		assertEquals("http://www.media-site.example", browse.getDataString());
	}
}
