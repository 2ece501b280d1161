/*
 * Draws a row of len dots centered in the view, filling the one at index position with srccolor
 * and the rest with backcolor. onDraw sets the dot size from the height and picks a layout by
 * whether len is even or odd; setLength and setPosition store the value and request a redraw.
 */
package com.selvevel.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ll_MyViewpagerNumberView  extends View{
	
	
	public ll_MyViewpagerNumberView(Context context) {
		super(context);
		init(context);
	}
	
	public ll_MyViewpagerNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	
	Context context;
	/**
	 * 初始化 区
	 */
	public void init (Context context) {
		this.context = context;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(backcolor);
		paint.setStrokeWidth(1);
	}
	
	
	/**
	 * 参数区
	 */
	Paint paint;
	int backcolor  =0x30000000;
	int srccolor  =0xff45c018;
	float len = 3;
	/**
	 * Dots are drawn with radius r/2, and onDraw sets r to half the height, so a 40 px tall view
	 * gets 10 px dots; neighboring centers are r + k apart.
	 */
	float r = 20;
	float k = 20;
	float position = 0;
	
	
	/**
	 * 设置长度
	 */
	public void setLength(int len) {
		this.len = len;
		postInvalidate();
	}
	
	
	/**
	 * 设置位置
	 */
	public void setPosition(int position) {
		this.position = position;
		postInvalidate();
	}

	
	
	
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		r = h/2;
		if (len %2 ==0) {
			oushu(w,h,canvas);
		}else{
			jishu(w,h,canvas);
		}
	}
	
	
	
	public void oushu (float w,float h,Canvas canvas) {
		float size = (len-1)/2;
		for (float i = 0; i < len; i++) {
			float n = 0;
			if (i<size) {
				if ( i == position ) {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(srccolor);
				}
				
				// For even len, size falls halfway between the two middle indices, so no index
				// equals it; with len 4, size is 1.5 and the centers land at w/2 plus or minus (r
				// + k)/2 and 3(r + k)/2.
				float x = i-(size-0.5f);
				n = w/2-r/2-k/2+(r+k)*x;
				canvas.drawCircle(n,h/2, r/2, paint);
			}else if (i>size) {
				if (i == position ) {
					paint.setColor(srccolor);
					paint.setStyle(Paint.Style.FILL);
				}
				
				float x = i-(size+0.5f);
				n = w/2+r/2+k/2+(r+k)*x;
				canvas.drawCircle(n,h/2, r/2, paint);
			}
			
			
			
			// The color goes back to backcolor after each dot, so only the dot at position uses
			// srccolor.
			paint.setColor(backcolor);
			
		}
		
		
	}

	
	
	
	public void jishu(float w,float h,Canvas canvas){
		for (float i = 0; i < len; i++) {
			if ( i == position ) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(srccolor);
			}
			// Offsets are centered on the middle index: with len 3 they are -1, 0 and 1, so the
			// middle dot sits on w/2.
			float x = i-(len/2-0.5f);
			float n = w/2+(r+k)*x;
			canvas.drawCircle(n,h/2, r/2, paint);
			paint.setColor(backcolor);
			
		}
	}


	
}
