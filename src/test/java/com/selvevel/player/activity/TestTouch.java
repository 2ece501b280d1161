package com.selvevel.player.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Touches delivered to a view as a finger would: down, moves, up. */
final class TestTouch {

	static void tap(View v) {
		send(v, MotionEvent.ACTION_DOWN, 1, 1);
		send(v, MotionEvent.ACTION_UP, 1, 1);
	}

	static void send(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
