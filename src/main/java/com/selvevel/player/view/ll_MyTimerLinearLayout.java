/*
 * A LinearLayout that acts as an auto-hiding control bar: a touch toggles its children between
 * shown and gone, showing them starts a timeout that hides them again after timerOut ms, and
 * finger drags are reported as slide directions. The children captured in onFinishInflate are the
 * only views it shows or hides, and viewVisible mirrors the state last set on them.
 * setVisibility(VISIBLE) stamps currTimer and starts a sleeping thread, and the handler then hides
 * the children, so only the most recent show decides when they hide.
 */
package com.selvevel.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ll_MyTimerLinearLayout extends LinearLayout implements View.OnClickListener{

	private boolean isFirst = true ;
	/**
	 * Filled once from the inflated children; views added afterwards are neither shown nor hidden
	 * by this layout.
	 */
	private ArrayList<View> arrays = new ArrayList <View>();
	private int viewVisible = VISIBLE ;
	private long currTimer;
	/**
	 * Milliseconds used both for the sleep and for deciding whether a newer show happened
	 * meanwhile.
	 */
	private long timerOut = 3000;
	
	public ll_MyTimerLinearLayout(Context context) {
		super(context);
		init(context);	
		}
	public ll_MyTimerLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public ll_MyTimerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	
	
	private void init(Context context) {
		setOnClickListener(this);
	}
	
	
	private float y = 0 ;
	private float x = 0 ;
	private boolean isFirstMove = true ;
	private final int UP_FLAG = 0;//向上迁移
	private final int RIGHT_FLAG = 1;//向右迁移
	private final int LEFT_FLAG = 2;//向左迁移
	private final int DOWN_FLAG = 3;//向下迁移
	/**
	 * Minimum movement in pixels between two move events for a slide callback to fire.
	 */
	private final int JUDGE_DELICACY =5;
	
	
//	slideListenet 帮助view获取事件
	public interface SlideListener{
		/** 向上滑动*/
		public void onUp();
		/** 向右滑动*/
		public void onRight();
		/** 向左滑动*/
		public void onLeft();
		/** 向下滑动*/
		public void onDown();
	}
	private SlideListener listener;
	/**
	 * listener2 only logs; callBackListener calls only the listener set through
	 * setOnSlideListener.
	 */
	SlideListener listener2 = new SlideListener() {
		
		@Override
		public void onUp() {
			Log.d("time", "...............向上滑动...............");
		}
		
		@Override
		public void onRight() {
			Log.d("time", "...............向右滑动...............");
		}
		
		@Override
		public void onLeft() {
			Log.d("time", "...............向左滑动...............");
		}
		
		@Override
		public void onDown() {
			Log.d("time", "...............向下滑动...............");
		}
	};
	/**
	 * Maps a direction flag to its callback; nothing happens while no listener has been set.
	 */
	private void callBackListener(int flag) {
		if (listener!=null) {
			switch (flag) {
			case UP_FLAG:
				listener.onUp();
				break;
			case RIGHT_FLAG:
				listener.onRight();
				break;
			case LEFT_FLAG:
				listener.onLeft();
				break;
			case DOWN_FLAG:
				listener.onDown();
				break;
			}
		}
	}
	public void setOnSlideListener (SlideListener listener){
		this.listener = listener;
	}
	
	
	
	
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		if (isFirst) {
			isFirst= false;
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View view = getChildAt(i);
				arrays.add(view);
			}
			
		}else{
			return ;
		}
	}
	
	
	
	@Override
	public void setVisibility(int visibility) {
		// Any value but VISIBLE is ignored and the real view visibility is never changed.
		if (visibility==VISIBLE) {
			setVisibleShow();
			//写入当前时间
			currTimer = System.currentTimeMillis();
			//3秒后看时间失效了没，如果没失效让控制条隐藏
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(timerOut);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					long ingTimer = System.currentTimeMillis();
					// Example: shown at 0 ms and again at 2000 ms. The first thread wakes at 3000,
					// sees 1000 ms since the latest stamp and does nothing; the second wakes at
					// 5000, sees 3000 and hides.
					if (ingTimer - currTimer>=timerOut) {
						// Posting to the handler moves the hide off this worker thread onto the
						// thread whose Looper the handler took when the view was built.
						handler.sendEmptyMessage(0xff110);
					}
				
				}
			}).start();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every touch-down toggles the children before any move is tracked, so a drag that
			// starts here also toggles them.
			onClick1(this);
			break;
		case MotionEvent.ACTION_MOVE:
			float touchX = event.getX();
			float touchY = event.getY();
			// Deltas are previous minus current, so a positive dx means the finger moved left and
			// a positive dy means it moved up.
			float dx = x-touchX;
			float dy = y-touchY;
			
			// x and y still hold the last point of an earlier gesture, so the first move of each
			// gesture is treated as no movement.
			if (isFirstMove) {
				isFirstMove = false ;
				dx = 0;
				dy = 0;
			}
			x = touchX ;
			y = touchY ;
			
			// Each axis is checked on its own, so one step can fire two callbacks: going from
			// (100, 100) to (92, 94) gives dx 8 and dy 6, firing onLeft and onUp.
			if (dx>0) {
				if (Math.abs(dx)>=JUDGE_DELICACY) {
					callBackListener(LEFT_FLAG);
				}
			}
			if (dx<0) {
				if (Math.abs(dx)>=JUDGE_DELICACY) {
					callBackListener(RIGHT_FLAG);
				}
			}
			if (dy>0) {
				if (Math.abs(dy)>=JUDGE_DELICACY) {
					callBackListener(UP_FLAG);
				}
			}
			if (dy<0) {
				if (Math.abs(dy)>=JUDGE_DELICACY) {
					callBackListener(DOWN_FLAG);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Makes the next gesture's first move count as zero movement.
			isFirstMove =true;
			break;
		}
		
		// super returns true here because setOnClickListener in init made the layout clickable, so
		// later move and up events keep arriving.
		return super.onTouchEvent(event);
	}
	
	/**
	 * Returns the tracked child state; the view's own visibility stays as View keeps it.
	 */
	public int getChildVisibility() {
		return viewVisible;
	}
	
	
	@Override
	public void onClick(View v) {
	}
	
	//单纯给手指点击用的
	public void onClick1(View v){
		// Throws if the layout has no children; INVISIBLE children are left as they are.
		viewVisible = arrays.get(0).getVisibility();
		// Visible children become gone; gone children are shown through setVisibility, which also
		// starts the hide timeout.
		if (viewVisible==VISIBLE) {
			setVisibleGone();
		}else if (viewVisible == GONE) {
			///点击显示的时候也要添加隐藏倒计时操作。
			setVisibility(VISIBLE);
		}
	}
	
	public void setVisibleShow(){
		for (View v : arrays) {
			v.setVisibility(VISIBLE);
		}
		// Set after the children change so getChildVisibility reports the latest state.
		viewVisible = VISIBLE;
	}
	public void setVisibleGone(){
		for (View v : arrays) {
			v.setVisibility(GONE);
		}
		viewVisible = GONE;
		
	}
	
	//超时后隐藏子控件
	Handler handler = new Handler (new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0xff110:
				// Only the hide message is acted on, and it runs on the handler's thread rather
				// than the sleeping worker.
				setVisibleGone();
				break;
			}
			return false;
		}
	});
	



		
}
