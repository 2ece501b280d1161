/*
 * A list adapter that builds one row per loaded thumbnail, pairing the image at each position with
 * the video record at the same index. Rows show the title, resolution, duration as minutes and
 * seconds, size in whole megabytes, and MIME type. A tap on a row's menu icon is passed on to the
 * ItemClickHelp callback with the row, its parent, its position and the icon's id.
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
import com.selvevel.player.message.Message_VideoFile;
import com.selvevel.player.util.LoadedImage;
import com.selvevel.player.wheel.ItemClickHelp;

import java.util.ArrayList;
import java.util.List;

public class Adapter_BroadList extends BaseAdapter {
	/**
	 * Video records indexed by row position; it needs an entry for every thumbnail added.
	 */
	private List<Message_VideoFile> arrays;
	private ArrayList<LoadedImage> photos = new ArrayList<LoadedImage>();
	private Context context;
	private ItemClickHelp callback;

	public Adapter_BroadList(List<Message_VideoFile> arrays, Context context,
			ItemClickHelp callback) {
		super();
		this.arrays = arrays;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		// The count follows the thumbnails, so rows appear as addPhoto is called, not as records
		// exist.
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addPhoto(LoadedImage image) {
		photos.add(image);
	}

	/**
	 * Shared across calls; each row overwrites it before showing it.
	 */
	private String time;

	@Override
	public View getView( final int position, View convertView, final ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so the row holds no
		// state from earlier positions.
		View linearRoot = LayoutInflater.from(context)
				.inflate(R.layout.adapter_broadlist, parent, false);
		ImageView item_image = (ImageView) linearRoot
				.findViewById(R.id.broadleft_image);
		final ImageView item_operation = (ImageView) linearRoot
				.findViewById(R.id.video_menu);
		TextView[] item_text = new TextView[] {
				(TextView) linearRoot.findViewById(R.id.video_name),
				(TextView) linearRoot.findViewById(R.id.video_ratio),
				(TextView) linearRoot.findViewById(R.id.video_time),
				(TextView) linearRoot.findViewById(R.id.video_size),
				(TextView) linearRoot.findViewById(R.id.video_type), };
		item_image.setImageBitmap(photos.get(position).getBitmap());
		item_text[0].setText(arrays.get(position).getTitle());
		item_text[1]
				.setText("Resolution: " + arrays.get(position).getRatio());
		long videotime_min = arrays.get(position).getDuration() / 1000 / 60;
		// Worked example: 125000 ms gives 2 minutes and 5 seconds, shown as 2:05.
		long videotime_sec = (arrays.get(position).getDuration() / 1000) % 60;
		// pad single-digit seconds with a leading zero
		if (videotime_sec < 10) {
			time = videotime_min + ":" + "0" + videotime_sec;
		} else if (videotime_sec < 60) {
			time = videotime_min + ":" + videotime_sec;
		}
		item_text[2].setText("Duration: " + time);
		// Integer division truncates: 52428800 bytes gives 50M, and anything under 1 MB shows 0M.
		long video_size = arrays.get(position).getSize() / 1024 / 1024;
		item_text[3].setText("Size: " + video_size + "M");
		item_text[4].setText("Mime_Type: "
				+ arrays.get(position).getMimetype());
		final View view = linearRoot;
		// The menu icon's id goes to the callback so it can tell which control in the row was
		// tapped.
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
