/*
 * Robolectric test for the FloatVideo service, which adds one overlay view through the window
 * manager when started and removes it when destroyed. The test reads the overlay from the window
 * manager's shadow. It then drags across the text to check that the overlay's layout x follows the
 * finger and that the text reports it. Next it drives the surface view's callback with a proxy
 * holder that hands out bitmap canvases, to see the drawing thread draw and then stop when the
 * surface goes. The overlay must be laid out before the drag, and the surface destroyed before the
 * service.
 */
package com.selvevel.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvevel.kiviplayer.R;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatVideoTest {

	@Test
	public void startAddsTheOverlayADragMovesItAndDestroyRemovesIt() throws Exception {
		// startCommand with flags 0 and start id 1, after create, is when the overlay is added.
		ServiceController<FloatVideo> service = Robolectric.buildService(FloatVideo.class).create().startCommand(0, 1);
		WindowManager wm = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
		// The window manager's shadow lists the views added to it. Exactly one must be present.
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
		assertEquals(1, views.size());
		View overlay = views.get(0);

		TextView tv = (TextView) overlay.findViewById(R.id.text_view);
		// Idling lays out the overlay, so tv.getTop() gives the text's real position for the drag.
		ShadowLooper.idleMainLooper();
		// A drag on the text, which takes no touches of its own, moves the whole overlay.
		int y = tv.getTop() + 5;
		// DOWN at x 10 and MOVE at x 60 make a 50-pixel drag. The text must start with x=50 and
		// the layout x must be 50, so the overlay began at x 0.
		TestSupport.touch(overlay, MotionEvent.ACTION_DOWN, 10, y);
		TestSupport.touch(overlay, MotionEvent.ACTION_MOVE, 60, y + 80);

		String text = tv.getText().toString();
		// The text is passed as the message so a failure shows what was reported.
		assertTrue(text, text.startsWith("x=50 y="));
		assertEquals(50, ((WindowManager.LayoutParams) overlay.getLayoutParams()).x);

		// A surface that gives a canvas: once a frame is drawn, the drawing thread is done when the
		// surface is gone.
		SurfaceView sv = (SurfaceView) overlay.findViewById(R.id.surface_view);
		// Takes the first callback the surface view registered on its fake holder, to call it by
		// hand.
		SurfaceHolder.Callback callback = ((ShadowSurfaceView) Shadow.extract(sv)).getFakeSurfaceHolder().getCallbacks().iterator().next();
		AtomicInteger frames = new AtomicInteger();
		// A dynamic proxy answers lockCanvas with a fresh 100x200 bitmap canvas and counts the
		// calls. Every other call gets null.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (!method.getName().equals("lockCanvas")) {
						return null;
					}
					frames.incrementAndGet();
					return new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
				});
		callback.surfaceCreated(holder);
		// At least one locked canvas shows that the drawing thread has started drawing.
		TestSupport.waitUntil(() -> frames.get() > 0);
		callback.surfaceDestroyed(holder);
		// Checked right after surfaceDestroyed returns, with no wait, so that call must leave no
		// thread of class DrawThread alive.
		assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getSimpleName().equals("DrawThread")));
		service.destroy();
		// Destroying the service must remove the overlay from the window manager.
		assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().isEmpty());
	}
}
