/*
 * A list adapter for file records that have no media details, one row per record, using the same
 * row layout as the video list. Each row shows a fixed thumbnail, the title, the size in whole
 * megabytes and a type guessed from the path ending, with resolution and duration marked unknown.
 * A tap on the row's menu icon is forwarded to the ItemClickHelp callback with the row, parent,
 * position and icon id.
 */
package com.selvevel.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.message.Message_FileGet;
import com.selvevel.player.wheel.ItemClickHelp;

import java.util.ArrayList;

public class Adapter_Broad_Otherlist extends BaseAdapter {
	private Context context;
	private ArrayList<Message_FileGet> arrays;
	private ItemClickHelp callback;

	public Adapter_Broad_Otherlist(ArrayList<Message_FileGet> arrays,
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
		// A row is inflated fresh for every position, without reusing convertView.
		View linearRoot = LayoutInflater.from(context).inflate(R.layout.adapter_broadlist, parent, false);
		ImageView item_image = (ImageView) linearRoot.findViewById(R.id.broadleft_image);
		final ImageView item_operation = (ImageView) linearRoot.findViewById(R.id.video_menu);
		TextView[] item_text = new TextView[] {
				(TextView) linearRoot.findViewById(R.id.video_name),
				(TextView) linearRoot.findViewById(R.id.video_ratio),
				(TextView) linearRoot.findViewById(R.id.video_time),
				(TextView) linearRoot.findViewById(R.id.video_size),
				(TextView) linearRoot.findViewById(R.id.video_type), };
		item_image.setImageResource(R.drawable.play_themepage);
		
		item_text[0].setText(arrays.get(position).getTitle());
		item_text[1].setText("Resolution: Unknown");
		item_text[2].setText("Duration: Unknown");
		// Whole megabytes by integer division: 3145728 bytes shows as 3M, and under 1 MB shows 0M.
		item_text[3].setText("Size: " + arrays.get(position).getSize()
				/ 1024 / 1024 + "M");
		
		String path = arrays.get(position).getPath();
		// The first matching suffix wins and the match is case-sensitive; a path with none of
		// these endings keeps whatever text the layout gives the type field.
		if (path.endsWith(".mtk")) {
			item_text[4].setText("Mime_Type: .mtk");
		} else if (path.endsWith("h.264")) {
			item_text[4].setText("Mime_Type: h.264");
		} else if (path.endsWith(".rtmp")) {
			item_text[4].setText("Mime_Type: .rtmp");
		} else if (path.endsWith(".hls")) {
			item_text[4].setText("Mime_Type: .hls");
		}else if(path.endsWith(".rmvb")){
			item_text[4].setText("Mime_Type: .rmvb");
		}else if (path.endsWith(".flv")) {
			item_text[4].setText("Mime_Type: .flv");
		}
		final View view = linearRoot;
		// The icon's id lets the callback tell this control apart from others in the row.
		final int which = item_operation.getId();
		item_operation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onClick(view, parent, position, which);
			}
			
		});
		return linearRoot;
	}
}
