/*
 * Feeds ll_MyTimerLinearLayout a press and six moves through TestSupport.touch and checks the
 * slide directions it reports, and that its child ends GONE while the layout stays VISIBLE.
 */
package com.selvevel.player.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvevel.player.activity.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ll_MyTimerLinearLayoutTest {

	@Test
	public void eachMoveOfFivePixelsOrMoreReportsItsDirections() {
		ll_MyTimerLinearLayout layout = new ll_MyTimerLinearLayout(RuntimeEnvironment.getApplication());
		layout.addView(new TextView(RuntimeEnvironment.getApplication()));
		// Only inflation calls onFinishInflate, so it is called by hand, after the child is added.
		layout.onFinishInflate();
		final StringBuilder seen = new StringBuilder();
		layout.setOnSlideListener(new ll_MyTimerLinearLayout.SlideListener() {
			public void onUp() {
				seen.append("up ");
			}

			public void onRight() {
				seen.append("right ");
			}

			public void onLeft() {
				seen.append("left ");
			}

			public void onDown() {
				seen.append("down ");
			}
		});

		TestSupport.touch(layout, MotionEvent.ACTION_DOWN, 100, 100);
		// Each move counts from the one before: 0 gives nothing, +10 x right, -6 x left, (+2, +2)
		// nothing, then y -6 up and +14 down.
		TestSupport.touch(layout, MotionEvent.ACTION_MOVE, 100, 100);
		TestSupport.touch(layout, MotionEvent.ACTION_MOVE, 110, 100);
		TestSupport.touch(layout, MotionEvent.ACTION_MOVE, 104, 100);
		TestSupport.touch(layout, MotionEvent.ACTION_MOVE, 106, 102);
		TestSupport.touch(layout, MotionEvent.ACTION_MOVE, 106, 96);
		TestSupport.touch(layout, MotionEvent.ACTION_MOVE, 106, 110);

		assertEquals("right left up down ", seen.toString());
		// The tap hid the children; the layout itself stays visible to its parent.
		assertEquals(View.GONE, layout.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, layout.getVisibility());
	}
}
