package com.selvevel.player.wheel;

import android.view.View;
import android.view.ViewGroup;

public interface ItemClickHelp {

	/**
	 * Passes both the clicked view and its containing group, plus a position and an id, so one
	 * handler can serve many items.
	 */
	void onClick(View v, ViewGroup father, int position, int which);
	
}
