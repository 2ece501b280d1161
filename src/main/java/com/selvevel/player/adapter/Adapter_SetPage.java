/*
 * A list adapter for the settings page that shows one operation name per row from a list of
 * entries. Only a row whose name is exactly "About" gets a click listener, and it reports the tap
 * to the ItemClickHelp callback with the row, parent, position and the row layout's id.
 */
package com.selvevel.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.message.Message_Set_ListView;
import com.selvevel.player.wheel.ItemClickHelp;

import java.util.ArrayList;

public class Adapter_SetPage extends BaseAdapter {
	/**
	 * The empty list made here is replaced by the constructor's argument.
	 */
	private ArrayList<Message_Set_ListView> arrays = new ArrayList<Message_Set_ListView>();
	private Context context;
	private ItemClickHelp callback;

	public Adapter_SetPage(ArrayList<Message_Set_ListView> arrays,
			Context context,ItemClickHelp callback) {
		super();
		this.arrays = arrays;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return arrays.size();
	}

	@Override
	public Object getItem(int position) {
		return arrays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Each call inflates a new row and ignores convertView.
		View linearRoot = LayoutInflater.from(context)
				.inflate(R.layout.adapter_setlist, parent, false);
		LinearLayout set_layout = (LinearLayout) linearRoot
				.findViewById(R.id.set_layout);
		TextView set_operation = (TextView) linearRoot
				.findViewById(R.id.set_operation);
		set_operation.setText(arrays.get(position).getOperation());
		// only the "About" entry is clickable
		if(!arrays.get(position).getOperation().equals("About")){
			
		}else{
			final View view = linearRoot;
			// The clickable layout's id goes to the callback to identify what was tapped.
			final int which = set_layout.getId();
			set_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					callback.onClick(view, parent, position, which);
				}
			});
		}
		return linearRoot;
	}
}
