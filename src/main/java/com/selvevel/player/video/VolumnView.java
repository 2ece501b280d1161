/*
 * Draws a grey rectangle over the whole view, then a green one from the left edge whose width is
 * progress percent of the view's width; setProgress stores the value and asks for a redraw.
 */
package com.selvevel.player.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar filled to the share set by setProgress (0 to 100).
 */
public class VolumnView extends View {

	private Paint back = new Paint();
	private Paint fill = new Paint();
	private float progress;

	public VolumnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		back.setColor(0xff555555);
		fill.setColor(0xff45c018);
	}

	public void setProgress(float percent) {
		// Clamped so out-of-range input never draws past either edge: 130 becomes 100 and -5
		// becomes 0.
		progress = Math.max(0, Math.min(100, percent));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), back);
		// At a width of 200 and a progress of 25, the fill ends at x = 200 * 25 / 100 = 50.
		canvas.drawRect(0, 0, getWidth() * progress / 100, getHeight(), fill);
	}
}
