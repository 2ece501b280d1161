/*
 * Shows a volume level as a toast placed 100 px above the bottom of the screen.
 */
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
	
	
	private Toast toast;
	private VolumnView volumnView;
	
	public void show(float percent){
		// The toast and its VolumnView are inflated on first use and then reused, so repeated
		// calls update one toast instead of stacking new ones; each call sets the new level and
		// shows it again.
		if (toast == null) {
			toast = new Toast (context);
			View view = LayoutInflater.from(context).inflate(R.layout.view_video, null);
			volumnView = (VolumnView) view.findViewById(R.id.volumnView);
			toast.setView(view);
			toast.setGravity(Gravity.BOTTOM, 0, 100);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		volumnView.setProgress(percent);
		toast.show();
		
	}
	
}
