/*
 * A TextView with the same press behavior as the image variant: while touched it paints a rounded
 * overlay, and on release within bounds it calls MyInterface.myOnClick. It also blocks parent
 * interception from down until up or cancel, and on cancel it clears the overlay without reporting
 * a tap.
 */
package com.selvevel.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ll_MyTextView extends TextView  implements View.OnClickListener{
	
	private MyInterface myInterface;
	public void setMyInterface(MyInterface myInterface) {
		this.myInterface = myInterface;
	}


	public interface MyInterface{
		public void myOnClick(View view);
	}
	
	
	//参数区
	
	private int pressColor = 0x50000000;
	private boolean isDown  = false;
	
	
	//paint对象 区
	Paint paint ;
	
	
	//初始化 区
	public ll_MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init (Context context){
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(pressColor);
		setOnClickListener(this);
	}

	public ll_MyTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ll_MyTextView(Context context) {
		this(context, null);
	}

	Context context;
	int height ;
	int width ;
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isDown) {
			height = getHeight();
			width = getWidth();
			RectF rect= new RectF(0,0,width,height);
			// The rounded overlay uses a 5 px corner radius on both axes.
			canvas.drawRoundRect(rect, 5.0f, 5.0f, paint);
		}
	}
	
	
	//重写触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int height  = getHeight();
		int width = getWidth();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isDown = true ;
			// Keeps the parent from stealing the gesture so the up event arrives here; this is
			// undone on up and on cancel.
			getParent().requestDisallowInterceptTouchEvent(true); 
			postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			// Any move to an edge or beyond clears the overlay; it is not restored if the finger
			// returns.
			if (x <= 0 ||y <= 0 ) {
				replace();
			}
			if (x >= width || y >= height){
				replace();
			}
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false); 
			replace();
			// An up inside or on the edge fires the callback even if a move had already cleared
			// the overlay, since isDown is not checked here.
			if (x>=0&&y>=0&&x<=width&&y<=height) {
				if (myInterface!=null) {
					myInterface.myOnClick(this);
				}
			}
			break;
		// Cancel clears the overlay and releases the parent but never fires the callback.
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			replace();
			break;
		}
		// All events are consumed without calling super, so the click listener set in init does
		// not get touch clicks.
		return true;
	}

	public void replace() {
		isDown  = false ;
		postInvalidate();
	}

	@Override
	public void onClick(View v) {
		
	}
	

}
