/*
 * Builds a focusable popup around a given content view and shows it centered over an anchor view,
 * then returns it so the caller can dismiss it later.
 */
package com.selvevel.player.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.selvevel.kiviplayer.R;

public class MessagePopWindow {
	public static  PopupWindow getPopWindow(View rl_main,Context context,View addView){
		// Both sides use the anchor's width, so the popup is square: an anchor 1000 px wide gives
		// 800 by 800. The anchor must already be laid out, or getWidth returns 0 and the popup has
		// no size.
		PopupWindow pop=new PopupWindow(addView, (int) (rl_main.getWidth()*0.8),(int) (rl_main.getWidth()*0.8), true);
		pop.setAnimationStyle(R.style.PopupAnimation);
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);

		final int[] position = new int[2];
			
		rl_main.getLocationOnScreen(position);
		pop.showAtLocation(rl_main, Gravity.CENTER,0 , 0);
		pop.update();
		return pop;
	}
	
	
	
	
	
}
