/*
 * A started service that shows a draggable floating window holding a label, a button and a drawing
 * surface. onCreate inflates the layout, wires the touch and surface callbacks and prepares the
 * window parameters, and onStart attaches the window at the top-left corner. Dragging the window
 * background calls refreshView, which moves the window and shows its position in the label. While
 * the surface exists, a background thread repaints it about once a second, drawing a cyan bar at
 * the last point pressed on the surface.
 */
package com.selvevel.player.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selvevel.kiviplayer.R;

public class FloatVideo extends Service {
	private WindowManager wm;
	private WindowManager.LayoutParams params;
	/**
	 * Root of the inflated layout; it is the unit attached to and removed from the window manager,
	 * and it also carries the drag listener.
	 */
	private View view;
	private TextView tv;
	private Button btn;
	private SurfaceView sv;
	/**
	 * Lets refresh choose between addView and updateViewLayout, and lets removeView detach only a
	 * view that is attached; adding the same view twice would throw.
	 */
	private boolean viewAdded = false;
	private int statusBarHeight;
	/**
	 * Last press point on the surface, in surface pixels; the surface touch listener writes it on
	 * the UI thread and the draw thread reads it.
	 */
	private int x, y;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		view = LayoutInflater.from(this).inflate(R.layout.floatvideo, null);
		tv = (TextView) view.findViewById(R.id.text_view);
		// Keeps the label drawn above its siblings, including the surface.
		tv.bringToFront();
		btn = (Button) view.findViewById(R.id.floating_button_hide);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("floating window", "btn clicked");
			}

		});
		sv = (SurfaceView) view.findViewById(R.id.surface_view);
		// With a WRAP_CONTENT window, these minimums give the surface a size of at least 100 by
		// 200 pixels.
		sv.setMinimumWidth(100);
		sv.setMinimumHeight(200);
		sv.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventAction = event.getAction();
				switch (eventAction) {
				case MotionEvent.ACTION_DOWN:
					x = (int) event.getX();
					y = (int) event.getY();
					break;
				}
				// Every surface event is consumed, so a press that lands on the surface moves the
				// bar and never reaches the root view's drag listener.
				return true;
			}

		});
		sv.getHolder().addCallback(new SurfaceHolder.Callback() {

			private DrawThread dt;

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Stops the loop and waits for it: a frame in progress is woken from its sleep and
				// posts its canvas while the surface still exists.
				dt.isRun = false;
				dt.interrupt();
				try {
					dt.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// A new thread for each created surface, because a finished Thread cannot be
				// started again.
				dt = new DrawThread(holder);
				dt.isRun = true;
				dt.start();
			}

			// Left empty because the drawing uses only the press point and fixed sizes, not the
			// surface dimensions.
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				
			}

			class DrawThread extends Thread {
				private SurfaceHolder holder;
				/**
				 * Volatile so the thread sees the stop flag set from the UI thread in
				 * surfaceDestroyed.
				 */
				private volatile boolean isRun;

				public DrawThread(SurfaceHolder h) {
					holder = h;
					isRun = true;
				}

				@Override
				public void run() {
					int count = 0;
					while (isRun) {
						Canvas c = null;
						try {
							synchronized (holder) {
								// The bar grows by 2 pixels per frame and wraps: count runs 0, 2,
								// 4, 6, 8 and then 10 becomes 0, so its width cycles through 10,
								// 12, 14, 16 and 18.
								count %= 10;
								c = holder.lockCanvas();
								c.drawColor(Color.RED);
								Paint p = new Paint();
								p.setColor(Color.CYAN);
								Log.v("floating window", "x=" + x + " y=" + y);
								Rect r = new Rect(x, y, x + 10 + count, y + 50);
								c.drawRect(r, p);
								count = count + 2;
								// The sleep comes before the canvas is posted in finally, so each
								// frame appears about a second after it is drawn.
								Thread.sleep(1000);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Posting in finally releases every canvas that was locked, even when
							// drawing or sleeping throws.
							if (c != null) {
								holder.unlockCanvasAndPost(c);
							}
						}
					}
				}

			}

		});
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		// Not focusable, so key input stays with the window behind; not touch modal, so touches
		// outside this window pass through to the windows behind it.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// Top-left gravity makes params.x and params.y offsets from the screen's top-left corner.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		view.setOnTouchListener(new OnTouchListener() {
			// Where the finger pressed inside the view; it is subtracted on each move so that
			// point stays under the finger.
			float[] tmp = { 0.0F, 0.0F };

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventAction = event.getAction(); // X,Y is all refers current
														// view position
				switch (eventAction) {
				case MotionEvent.ACTION_DOWN:
					tmp[0] = event.getX();
					tmp[1] = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					// Worked example: a press at (20, 30) inside the view followed by a move to
					// raw (300, 400) places the window's corner at (280, 370).
					refreshView((int) (event.getRawX() - tmp[0]),
							(int) (event.getRawY() - tmp[1]));
					break;
				}
				return true;
			}

		});
	}

	protected void refreshView(int x, int y) {
		// Measured on the first drag, and again on later drags while the result is still zero.
		if (statusBarHeight == 0) {
			View rootView = view.getRootView();
			Rect r = new Rect();
			rootView.getWindowVisibleDisplayFrame(r);
			statusBarHeight = r.top;
		}
		tv.setText("x=" + x + " " + "y=" + y);
		params.x = x;
		// Raw touch Y counts from the top of the screen, so the top inset measured above is
		// subtracted from it.
		params.y = y - statusBarHeight;
		refresh();
	}

	private void refresh() {
		if (viewAdded) {
			wm.updateViewLayout(view, params);

		} else {
			wm.addView(view, params);
			viewAdded = true;
		}
	}

	private void removeView() {
		if (viewAdded) {
			wm.removeView(view);
			viewAdded = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("floating window", "on destroy");
		// Detaches the window only if it was attached, so destroying a service that never started
		// does not fail.
		removeView();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.v("floating window", "onstart");
		// The first start attaches the window using the default x and y of 0; a later start only
		// relayouts it.
		refresh();

	}

}
