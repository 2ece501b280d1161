/*
 * Runs the home screen: a banner ad, an interstitial ad, two saved-video slots and buttons to the
 * list, settings and player screens. The slots come from the "filepath1" and "filepath2" entries
 * of the play_cache preferences. getPage reads both entries, fetches each file's details by path
 * plus a thumbnail, and fills the slot views, or shows placeholders when either entry is missing.
 * myOnClick is the click listener for the buttons set in initView and for the slots set in
 * getPage, and turns the tapped view's id into an Intent. When a screen started for a result
 * returns RESULT_OK, getPage redraws the slots and a new interstitial is loaded.
 */
package com.selvevel.player.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.BaseActivity;
import com.selvevel.player.data.DataUtil;
import com.selvevel.player.message.Message_Mainpage;
import com.selvevel.player.message.Message_VideoFile;
import com.selvevel.player.message.Message_Video_ByPath;
import com.selvevel.player.util.VideoByPath;
import com.selvevel.player.util.VideoProvider;
import com.selvevel.player.wheel.AbstractProvider;
import com.selvevel.player.wheel.AbstractProviderByPath;
import com.ucweb.union.mediation.MediationAdRequest;
import com.ucweb.union.mediation.MediationAdRequestException;
import com.ucweb.union.mediation.MediationAdView;
import com.ucweb.union.mediation.MediationInterstitial;

import java.util.ArrayList;
import java.util.List;

/**
 * Main interface
 */
public class ActivityMain extends BaseActivity {

	/**
	 * filepath holds the path that the play button reads; filepath1 and filepath2 hold the two
	 * slot paths that getPage reads.
	 */
	private String filepath, filepath1, filepath2;

	private ArrayList<Message_Mainpage> arrays;

	/**
	 * Never changed in this class, so getPage always takes the first entry of each path's details
	 * list.
	 */
	private int position = 0;
	private TextView broadlist, set;
	private ImageView play, cache_page1, cache_page2, close1, close2, page_play1, page_play2;
	private String videotitle1, videotitle2;
	/**
	 * Name of the preference store, passed as the last argument to each DataUtil call here.
	 */
	private static final String PLAY_CACHE = "play_cache";
	private DataUtil datautil;
	private Bitmap bitmap1, bitmap2;

	private TextView video_title1, video_title2;
	private List<Message_VideoFile> message;
	private List<Message_Video_ByPath> pathMessages1, pathMessages2; // Multimedia video information by path
	AbstractProvider provider = new VideoProvider(this); // System scanning video
	AbstractProviderByPath providerbypath = new VideoByPath(this); // Get information in another folder by path
	private LinearLayout ad_layout;

	private MediationInterstitial mInterstitial;
	private MediationAdRequest mAdRequest, mAdRequest2;
	private MediationAdView mAdView;

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.play_mainpage);

		message = provider.getlist(); // System scanning video

	}

	@Override
	protected void initView() {

		setTitleMessage("Kivi Player", false, true, false, null, null, null);

		broadlist = (TextView) findViewById(R.id.broadlist);
		set = (TextView) findViewById(R.id.main_set);
		play = (ImageView) findViewById(R.id.broadcast);
		video_title1 = (TextView) findViewById(R.id.video_title1);
		video_title2 = (TextView) findViewById(R.id.video_title2);
		cache_page1 = (ImageView) findViewById(R.id.cache_page1);
		cache_page2 = (ImageView) findViewById(R.id.cache_page2);
		close1 = (ImageView) findViewById(R.id.video_close1);
		close2 = (ImageView) findViewById(R.id.video_close2);
		page_play1 = (ImageView) findViewById(R.id.page_play1);
		page_play2 = (ImageView) findViewById(R.id.page_play2);
		datautil = DataUtil.getInstance(context);
		ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
		// The banner fills ad_layout and is centred in it.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Any failure while building or loading the banner is printed and skipped, so the screen
		// still opens without it.
		try {
			mAdRequest2 = MediationAdRequest.build("YOUR_BANNER_AD_SLOT_ID");

			mAdView = new MediationAdView(this);
			mAdView.loadAd(mAdRequest2);
			ad_layout.addView(mAdView, layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// ad interstitial
		mInterstitial = new MediationInterstitial(ActivityMain.this);
		// The interstitial object is created even if its request fails; only building and loading
		// the request are guarded.
		try {
			mAdRequest = MediationAdRequest.build("YOUR_INTERSTITIAL_AD_SLOT_ID");

			mInterstitial.loadAd(mAdRequest);
		} catch (MediationAdRequestException e) {
			e.printStackTrace();
		}
		// Home page cache record
		getPage();
		// These three are fixed buttons; the slot images get their listener in getPage, and only
		// when both slots are filled.
		broadlist.setOnClickListener(this);
		set.setOnClickListener(this);
		play.setOnClickListener(this);
	}

	@Override
	protected void setAfterMessage() {

	}

	@Override
	protected void setEndMessage() {
	}

	@Override
	protected void myOnClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		switch (v.getId()) {

		// The two slot cases open the player with the slot's path and the title that getPage read
		// for it.
		case R.id.cache_page1:
			// 跳转播放界面
			intent.setClass(context, Activity_BDPlayer.class);
			bundle.putString("filePath", filepath1);
			bundle.putString("title", videotitle1);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.cache_page2:
			// 跳转播放界面
			intent.setClass(context, Activity_BDPlayer.class);
			bundle.putString("filePath", filepath2);
			bundle.putString("title", videotitle2);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		// Opened for a result so that its return, which ActivityBroadList sends as RESULT_OK on
		// back, redraws the slots in onActivityResult.
		case R.id.broadlist:
			// 列表
			intent.setClass(context, ActivityBroadList.class);
			// Start activity(broad window)
			startActivityForResult(intent, 1);
			break;

		case R.id.broadcast:
			// Only the first slot's path decides; the title is videotitle1, which getPage sets
			// only when both slots are stored, so it can be null here.
			String page_play1 = datautil.getPreference("filepath1", PLAY_CACHE);
			if (page_play1 != null) {
				// 跳转播放界面
				filepath = datautil.getPreference("filepath1", PLAY_CACHE);
				bundle.putString("filePath", filepath);
				bundle.putString("title", videotitle1);
				intent.putExtras(bundle);
				intent.setClass(context, Activity_BDPlayer.class);
				// Start activity(broad window)
				startActivityForResult(intent, 1);
			} else
				Toast.makeText(context, "No Plays", Toast.LENGTH_SHORT).show();

			break;

		case R.id.main_set:
			// set
			intent.setClass(context, ActivitySet.class);
			// Start activity(broad window)
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}

	/**
	 * Cache record
	 */
	public void getPage() {

		// Both entries must be present; if only one is stored, the else branch shows placeholders
		// for both slots.
		if (datautil.getPreference("filepath1", PLAY_CACHE) != null && datautil.getPreference("filepath2", PLAY_CACHE) != null) {
			filepath1 = datautil.getPreference("filepath1", PLAY_CACHE);
			filepath2 = datautil.getPreference("filepath2", PLAY_CACHE);
			// Each path's details list must hold at least one entry, since the title is read at
			// index position below.
			pathMessages1 = providerbypath.getlist(filepath1);
			pathMessages2 = providerbypath.getlist(filepath2);

			// FULL_SCREEN_KIND is passed straight to createVideoThumbnail. The result is scaled and
			// cropped to 200x100.
			bitmap1 = getVideoThumbnail(filepath1, 200, 100, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
			bitmap2 = getVideoThumbnail(filepath2, 200, 100, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
			videotitle1 = pathMessages1.get(position).getTitle();
			videotitle2 = pathMessages2.get(position).getTitle();
			
			video_title1.setText(videotitle1);
			video_title2.setText(videotitle2);
			cache_page1.setImageBitmap(bitmap1);
			cache_page2.setImageBitmap(bitmap2);
			page_play1.setImageResource(R.drawable.play_menu);
			page_play2.setImageResource(R.drawable.play_menu);
			cache_page1.setOnClickListener(this);
			cache_page2.setOnClickListener(this);
			// Close icons stay hidden in both branches.
			close1.setVisibility(View.GONE);
			close2.setVisibility(View.GONE);
			video_title1.setVisibility(View.VISIBLE);
			video_title2.setVisibility(View.VISIBLE);
			page_play1.setVisibility(View.VISIBLE);
			page_play2.setVisibility(View.VISIBLE);
		} else {
			cache_page1.setImageResource(R.drawable.mainpage_cache);
			cache_page2.setImageResource(R.drawable.mainpage_cache);
			video_title1.setVisibility(View.GONE);
			video_title2.setVisibility(View.GONE);
			close1.setVisibility(View.GONE);
			close2.setVisibility(View.GONE);
			page_play1.setVisibility(View.GONE);
			page_play2.setVisibility(View.GONE);
		}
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
		// extractThumbnail scales the frame so it covers the target and crops the centre; e.g. a
		// 512x384 frame is scaled by 200/512 to 200x150 and cropped to 200x100.
		// OPTIONS_RECYCLE_INPUT frees the full-size frame once the copy is made, and a null frame
		// gives a null result, which leaves the slot without an image.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * ActivityResult: refresh the cache record and reload the interstitial ad
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK the cache slots are redrawn, and a new interstitial is built and loaded each
		// time.
		if (resultCode == RESULT_OK) {
			// Any other result code, such as a plain back from a screen that sets none, leaves the
			// slots and the ad as they were.
			getPage();

			// ad interstitial
			mInterstitial = new MediationInterstitial(ActivityMain.this);
			try {
				mAdRequest = MediationAdRequest.build("YOUR_INTERSTITIAL_AD_SLOT_ID");
				mInterstitial.loadAd(mAdRequest);
			} catch (MediationAdRequestException e) {
				e.printStackTrace();
			}
		}
	}

}
