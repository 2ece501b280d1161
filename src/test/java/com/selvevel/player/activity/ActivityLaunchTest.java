package com.selvevel.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.data.DataUtil;
import com.selvevel.player.view.ll_MyTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLaunchTest {

	@Test
	public void firstStartShowsThreeGuidePagesAndSkipOpensHome() {
		ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
		ViewPager pager = (ViewPager) launch.findViewById(R.id.lead_viewPager);
		assertEquals(3, pager.getAdapter().getCount());

		TestTouch.tap(launch.findViewById(R.id.lead_tiaoguo));

		Intent next = shadowOf(launch).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
		assertTrue(launch.isFinishing());
		assertEquals("yes", DataUtil.getInstace(launch).getPreference("lead", "Lead"));
	}
}
