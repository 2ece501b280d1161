package com.selvevel.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvevel.kiviplayer.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatVideoTest {

	@Test
	public void startAddsTheOverlayADragMovesItAndDestroyRemovesIt() {
		ServiceController<FloatVideo> service = Robolectric.buildService(FloatVideo.class).create().startCommand(0, 1);
		WindowManager wm = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
		assertEquals(1, views.size());
		View overlay = views.get(0);

		TextView tv = (TextView) overlay.findViewById(R.id.text_view);
		ShadowLooper.idleMainLooper();
		// A drag on the text, which takes no touches of its own, moves the whole overlay.
		int y = tv.getTop() + 5;
		TestSupport.touch(overlay, MotionEvent.ACTION_DOWN, 10, y);
		TestSupport.touch(overlay, MotionEvent.ACTION_MOVE, 60, y + 80);

		String text = tv.getText().toString();
		assertTrue(text, text.startsWith("x=50 y="));
		assertEquals(50, ((WindowManager.LayoutParams) overlay.getLayoutParams()).x);
		service.destroy();
		assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().isEmpty());
	}
}
