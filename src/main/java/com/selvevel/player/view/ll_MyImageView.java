/*
 * An ImageView that draws a press overlay over itself while touched and reports a tap through its
 * own MyInterface callback rather than the standard click listener. onTouchEvent sets or clears
 * isDown and requests a redraw, and onDraw paints a full-size rectangle in pressColor only while
 * isDown is true.
 */
package com.selvevel.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ll_MyImageView extends ImageView  implements View.OnClickListener{
	
	private MyInterface myInterface;
	public void setMyInterface(MyInterface myInterface) {
		this.myInterface = myInterface;
	}


	public interface MyInterface{
		public void myOnClick(View view);
	}
	
	
	//参数区
	
	private int pressColor = 0x50000000;
	
	
	//paint对象 区
	Paint paint ;
	

	//自定义区
	private boolean isDown  = false;
	
	
	
	
	//初始化 区
	public ll_MyImageView(Context context, AttributeSet attrs, int defStyle) {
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

	public ll_MyImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ll_MyImageView(Context context) {
		this(context, null);
	}

	
	Context context;
	int height ;
	int width ;
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The overlay is drawn after super, so it lies on top of the image.
		if (isDown) {
			height = getHeight();
			width = getWidth();
			Rect rect= new Rect(0,0,width,height);
			canvas.drawRect(rect, paint);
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

			// A redraw is requested so the pressed overlay shows while the finger is down.
			isDown = true ;
			postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			// Reaching or leaving the view's edge during a move removes the overlay; a finger that
			// comes back inside does not restore it.
			if (x <= 0 ||y <= 0 ) {
				replace();
			}
			if (x >= width || y >= height){
				replace();
			}
			break;
		case MotionEvent.ACTION_UP:
			replace();
			// Bounds here are inclusive, so an up at exactly x == width still counts as a tap,
			// even though a move to that point already cleared the overlay.
			if (x>=0&&y>=0&&x<=width&&y<=height) {
				if (myInterface!=null) {
					myInterface.myOnClick(this);
				}
			}
			break;
		}
		// Every event is consumed and super is not called, so the OnClickListener set in init is
		// not reached by touches; taps go only to myInterface.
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
