package com.selvevel.player.video;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.selvevel.kiviplayer.R;

public class VolumnController {
	private Context context;
	
	public VolumnController (Context context) {
		this.context = context;
	}
	
	
	private Toast tost;
	private VolumnView tv;
	
	/**
	 * Builds the toast once and reuses it, updating only the progress on each call.
	 */
	public void show(float percent){
		if (tost == null) {
			tost = new Toast (context);
			View view = LayoutInflater.from(context).inflate(R.layout.view_video, null);
			tv = (VolumnView) view.findViewById(R.id.volumnView);
			tost.setView(view);
			// Shown 100 px above the bottom edge.
			tost.setGravity(Gravity.BOTTOM, 0, 100);
			tost.setDuration(Toast.LENGTH_SHORT);
		}
		tv.setProgress(percent);
		tost.show();
		
	}
	
}
