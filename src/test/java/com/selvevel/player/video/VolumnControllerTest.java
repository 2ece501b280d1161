/*
 * Shows volume 40 through VolumnController and draws the toast's volumnView into a 100 by 10
 * bitmap, expecting one colour at x 39 and another at x 41, so the fill stops at 40 percent of the
 * width.
 */
package com.selvevel.player.video;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selvevel.kiviplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VolumnControllerTest {

	@Test
	public void showToastsAVolumeBarFilledToThePercent() {
		new VolumnController(RuntimeEnvironment.getApplication()).show(40f);

		View bar = ShadowToast.getLatestToast().getView().findViewById(R.id.volumnView);
		// A fixed 100-pixel width makes 40 percent end between the two sampled pixels.
		bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 100, 10);
		Bitmap drawn = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(drawn));
		assertEquals(0xff45c018, drawn.getPixel(39, 5));
		assertEquals(0xff555555, drawn.getPixel(41, 5));
	}
}
