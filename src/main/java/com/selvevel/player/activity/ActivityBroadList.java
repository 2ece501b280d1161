package com.selvevel.player.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.BaseActivity;
import com.selvevel.player.adapter.Adapter_BroadList;
import com.selvevel.player.adapter.Adapter_Broad_Otherlist;
import com.selvevel.player.message.Message_FileGet;
import com.selvevel.player.message.Message_VideoFile;
import com.selvevel.player.util.LoadedImage;
import com.selvevel.player.util.UtileFile;
import com.selvevel.player.util.VideoProvider;
import com.selvevel.player.view.ll_MyImageView;
import com.selvevel.player.wheel.AbstractProvider;
import com.selvevel.player.wheel.ItemClickHelp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All cache videos and scanning video Activity
 */
public class ActivityBroadList extends BaseActivity implements ItemClickHelp {

	AbstractProvider provider = new VideoProvider(this); // System scanning media
	private List<Message_VideoFile> message; // System scanning messages

	private Adapter_BroadList myadapter; // Cache adapter
	private Adapter_Broad_Otherlist otheradapter; // Other directories adapter

	private LinearLayout all;

	private int videosize; // System video size
	// All video list
	private ArrayList<Message_FileGet> arrays;

	private ScrollView scroll;

	private ListView listview, otherlistview;
	
	private String getpath;

	HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * Title back button: return the result and close
	 */
	ll_MyImageView.MyInterface backListener = new ll_MyImageView.MyInterface() {
		@Override
		public void myOnClick(View v) {
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.selvevel.player.BaseActivity#setDefaultMessage()
	 */
	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.activity_broadlist);
		arrays = UtileFile.getInstance().getVideos(); // All video files scanning
		if (arrays == null) { // storage not mounted: an empty second list
			arrays = new ArrayList<Message_FileGet>();
		}
		message = provider.getlist(); // System scanning videos
		videosize = message.size(); // Get all media sizes
	}

	/**
	 * Initialized when the activity object is constructed, before it is attached, so getIntent()
	 * returns null here. Both setResult(RESULT_OK, intent) calls therefore pass no result data.
	 */
	Intent intent = getIntent();

	@Override
	protected void initView() {
		setTitleMessage("List", true, true, false, backListener, null, null);
		title_Left.setImageResource(R.drawable.back);

		all = (LinearLayout) findViewById(R.id.all_layout);
		scroll = (ScrollView) findViewById(R.id.scrollview);

		listview = new ListView(this);
		listview.setVerticalScrollBarEnabled(false);
		listview.setHorizontalScrollBarEnabled(false);

		otherlistview = new ListView(this);
		otherlistview.setVerticalScrollBarEnabled(false);
		otherlistview.setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void setAfterMessage() {
		myadapter = new Adapter_BroadList(message, context, this);
		otheradapter = new Adapter_Broad_Otherlist(arrays, context, this);
		loadImages();
	}

	@Override
	protected void setEndMessage() {
		// dialog display
		createProgressDialog("searching", "searching...");
		search_video();

	}

	@SuppressLint("NewApi")
	private void addfirst() {
		// The list sits inside a ScrollView, so its height is fixed to rows times row height to
		// show every item without inner scrolling. For example, 4 videos at 80px each give 320px.
		int height = message.size() * (int) this.getResources().getDimension(R.dimen.listview_height);
		listview.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		listview.setDividerHeight(5);
		listview.setAdapter(myadapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Path
				String filepath = message.get(position).getPath();
				String title = message.get(position).getTitle();
				// Intent
				Intent intent = new Intent(context, Activity_BDPlayer.class);
				// Placement Bundle
				Bundle bundle = new Bundle();
				bundle.putString("filePath", filepath);
				bundle.putString("title", title);
				intent.putExtras(bundle);
				// Start activity (broad window)
				startActivityForResult(intent, 1);
			}
		});
		all.addView(listview);
	}

	@SuppressLint("NewApi")
	private void addsecond() {

		// Same fixed-height rule as the first list, sized from the full scanned file list.
		int oheight = arrays.size() * (int) this.getResources().getDimension(R.dimen.listview_height);
		otherlistview.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, oheight));
		otherlistview.setDividerHeight(5);
		otherlistview.setAdapter(otheradapter);
		otherlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Path
				String filepath = arrays.get(position).getPath();
				String title = arrays.get(position).getTitle();
				// Intent
				Intent intent = new Intent(context, Activity_BDPlayer.class);
				// Placement Bundle
				Bundle bundle = new Bundle();
				bundle.putString("filePath", filepath);
				bundle.putString("title", title);
				intent.putExtras(bundle);
				// Start activity (broad window)
				startActivityForResult(intent, 1);
			}
		});
		all.addView(otherlistview);
	}

	@Override
	protected void myOnClick(View v) {
	}

	/**
	 * Search Video
	 */

	private void search_video() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Default directory refresh; both fillers add to the same layout, so they take turns
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Adds a view to the layout, so it runs on the UI thread, the only one that Android
				// lets change views.
				addfirst();
			}
		});
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				addsecond();
			}
		});

	}

	/**
	 * List事件: a row's menu icon was tapped; the list it came from tells which data list holds
	 * the row's path.
	 */
	@Override
	public void onClick(View item, ViewGroup widget, int position, int which) {
		map.put("path", widget == listview ? message.get(position).getPath() : arrays.get(position).getPath());
		showPopupWindow(item, context, widget);
	}

	/**
	 * loadImages
	 */
	private void loadImages() {
		// Bitmaps kept across a configuration change are reused instead of decoding thumbnails
		// again. The first creation yields null and loads them from storage.
		final Object data = getLastCustomNonConfigurationInstance();
		if (data == null) {
			new loadImagesFromSDCard().execute();
		} else {
			final LoadedImage[] photos = (LoadedImage[]) data;
			// An empty retained array still triggers a fresh load. The loop below then adds
			// nothing.
			if (photos.length == 0) {
				new loadImagesFromSDCard().execute();
			}
			for (LoadedImage photo : photos) {
				addImage(photo);
			}
		}
	}

	/**
	 * addImage
	 * 
	 * @param value
	 */
	private void addImage(LoadedImage... value) {
		for (LoadedImage image : value) {
			// Each image goes to the cache adapter only. Thumbnails are published in the same
			// order as message, skipping any video whose bitmap is null.
			myadapter.addPhoto(image);
			myadapter.notifyDataSetChanged();
		}
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		// Only the visible child rows are captured: each row's thumbnail, whose drawable is the
		// BitmapDrawable that the adapter set.
		final int count = listview.getChildCount();
		final LoadedImage[] list = new LoadedImage[count];

		for (int i = 0; i < count; i++) {
			final ImageView v = (ImageView) listview.getChildAt(i).findViewById(R.id.broadleft_image);
			list[i] = new LoadedImage(((BitmapDrawable) v.getDrawable()).getBitmap());
		}

		return list;
	}

	/**
	 * Acquiring local video thumbnail
	 * 
	 * @param videoPath
	 *            Video Path
	 * @param width
	 *            Picture Width
	 * @param height
	 *            Picture Height
	 * @param kind
	 *            Thumbnail kind, MINI_KIND: 512 x 384, MICRO_KIND: 96 x 96
	 * @return
	 */
	private Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
		// Get bitmap
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// OPTIONS_RECYCLE_INPUT frees the full-size frame once it has been cropped and scaled, so
		// only the returned bitmap stays valid.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * loadImages
	 * 
	 */
	public class loadImagesFromSDCard extends AsyncTask<Object, LoadedImage, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			// System video thumbnail loading
			for (int i = 0; i < videosize; i++) {
				// This loop runs on the AsyncTask worker thread. publishProgress hands each bitmap
				// to onProgressUpdate on the UI thread, where the adapter is changed.
				Bitmap bitmap = getVideoThumbnail(message.get(i).getPath(), 140, 140, MediaStore.Video.Thumbnails.MINI_KIND);
				if (bitmap != null) {
					this.publishProgress(new LoadedImage(bitmap));
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(LoadedImage... values) {
			addImage(values);
		}
	}

	/**
	 * ActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Exit
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, intent);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * delete cache file
	 * 
	 * @param filePath
	 */
	public static void delFile(String filePath) {
		try {
			// A return value of false, meaning the delete failed, is ignored. Only thrown
			// exceptions are logged.
			new File(filePath).delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * menu
	 * 
	 * @param v
	 */

	private void showPopupWindow(View v, Context context, ViewGroup vg) {

		// Create a layout instance
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow, null);

		RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.layout1);
		RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
		RelativeLayout layout3 = (RelativeLayout) view.findViewById(R.id.layout3);
		RelativeLayout layout4 = (RelativeLayout) view.findViewById(R.id.layout4);
		// Cancel Cache File
		layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// File Path, recorded by the row's menu callback
				String filepath = map.get("path");
				delFile(filepath);
			}
		});
		layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		layout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		layout4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Create a focusable PopupWindow wrapping its content
		final PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupwindow.setAnimationStyle(R.style.PopupAnimation);

		int[] location = new int[2]; 
		v.getLocationOnScreen(location); 

		// Dims the activity window while the popup is open. The touch interceptor restores full
		// alpha.
		backgroundAlpha(0.2F);

		// Then set a drawable to the popupWindow, or else the default animation will not show up
		popupwindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_backgroud));
		// Set focusable to receive a click event
		popupwindow.setFocusable(true);
		// Set the popupWindow to click on the outer edges to exit.
		popupwindow.setOutsideTouchable(true);

		popupwindow.setTouchInterceptor(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				Log.i("popupwin", "onTouch : ");
				// A touch on an entry goes on to that entry: closing the popup under the finger
				// would drop the entry's click. Only a touch outside closes it.
				if (event.getAction() != MotionEvent.ACTION_OUTSIDE) {
					return false;
				}

				backgroundAlpha(1.0F);
				/* 颜色变化恢复 */
				popupwindow.dismiss();

				// Returning false lets the popup still handle the outside touch as usual.
				return false;
			}
		});

		popupwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Display this window at an offset from the anchor view's screen position
		popupwindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2, location[1] + 20);
		popupwindow.update();
	}
	
	/**
	 * The range runs from 0.0 (transparent) to 1.0 (opaque). The value applies to the whole
	 * activity window.
	 */
	public void backgroundAlpha(float bgAlpha) { 
	    WindowManager.LayoutParams lp = getWindow().getAttributes(); 
	    lp.alpha = bgAlpha; 
	    getWindow().setAttributes(lp); 
	}

}
