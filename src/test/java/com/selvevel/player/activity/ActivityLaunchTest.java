/*
 * Robolectric tests for the launcher activity's first-run guide. On a fresh start it shows a
 * three-page pager, and either the skip control or, on the last page, the next control opens the
 * home activity and finishes. The tests share the "Lead" preference file through DataUtil: the
 * first test expects leaving the guide to store "yes" under "lead", and the second stores that
 * value itself to check that a later start skips the guide.
 */
package com.selvevel.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.data.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityLaunchTest {

	/**
	 * Pops the next started intent from the shadow, so each call consumes one start. The intent
	 * must name ActivityMain, and the launch activity must be finishing.
	 */
	private static void assertOpensHome(ActivityLaunch launch) {
		Intent next = shadowOf(launch).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
		assertTrue(launch.isFinishing());
	}

	/** The app's start: the launcher activity that the manifest declares. */
	@Test
	public void firstStartShowsThreeGuidePagesAndSkipOpensHome() {
		Context app = RuntimeEnvironment.getApplication();
		// Resolving the launch intent from the package manager checks the manifest declaration,
		// rather than building an intent by class.
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ActivityLaunch.class.getName(), start.getComponent().getClassName());
		ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class, start).setup().get();
		ViewPager pager = (ViewPager) launch.findViewById(R.id.lead_viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());

		// tap idles the main looper first so the view is laid out, then sends DOWN and UP at (1,
		// 1) inside it.
		TestSupport.tap(launch.findViewById(R.id.lead_tiaoguo));

		assertOpensHome(launch);
		assertEquals("yes", DataUtil.getInstance(launch).getPreference("lead", "Lead"));
	}

	@Test
	public void laterStartsGoStraightHome() {
		// Stored before the activity is set up, so the guide's check already finds a completed
		// guide.
		DataUtil.getInstance(RuntimeEnvironment.getApplication()).savePreference("lead", "yes", "Lead");

		assertOpensHome(Robolectric.buildActivity(ActivityLaunch.class).setup().get());
	}

	@Test
	public void onlyTheLastPageOffersNextInsteadOfSkip() {
		ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
		ViewPager pager = (ViewPager) launch.findViewById(R.id.lead_viewPager);
		View skip = launch.findViewById(R.id.lead_tiaoguo);
		View next = launch.findViewById(R.id.lead_next);
		assertEquals(View.GONE, next.getVisibility());

		// Without animation the page change takes effect before the visibility checks run.
		pager.setCurrentItem(2, false);
		assertEquals(View.VISIBLE, next.getVisibility());
		assertEquals(View.GONE, skip.getVisibility());

		// Going back to the middle page shows that the swap of skip and next is undone and not
		// one-way.
		pager.setCurrentItem(1, false);
		assertEquals(View.GONE, next.getVisibility());
		assertEquals(View.VISIBLE, skip.getVisibility());

		// Back on the last page, where next is visible, so the tap reaches a shown control.
		pager.setCurrentItem(2, false);
		TestSupport.tap(next);
		assertOpensHome(launch);
	}
}
