/*
 * A TextView that stays hidden until text is set, then shows the text and hides itself one second
 * after the most recent setText. Each setText stamps time and starts a thread that sleeps a
 * second; the handler hides the view only if no later setText came in between.
 */
package com.selvevel.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ll_MyTimerTextView extends TextView{
	
	
	
	
	
	public ll_MyTimerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ll_MyTimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ll_MyTimerTextView(Context context) {
		super(context);
		init();
	}
	
	
	public void init (){
		setVisibility(View.GONE);
	}
	
	
	
	
	private long time ;
	
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		
		time = System.currentTimeMillis();
		
		setVisibility(View.VISIBLE);
		new Thread(runnable).start();
	}
	
	
	
	
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			long timer_down = System.currentTimeMillis();
			
			// Example: text set at 0 ms and again at 600 ms. The first thread wakes at 1000 and
			// sees 400 ms, so the view stays; the second wakes at 1600 and hides it.
			if (timer_down - time >= 1000 ) {
				handler.sendEmptyMessage(0X110);
			}
		}
	};
	
	
	Handler handler = new Handler (new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0X110:
				// Hiding happens on the handler's thread, not on the sleeping worker.
				setVisibility(View.GONE);
				break;
			}
			return false;
		}
	});
	
	
	
}
