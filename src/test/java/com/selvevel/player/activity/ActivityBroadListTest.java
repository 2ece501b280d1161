/*
 * Drives ActivityBroadList under Robolectric with a mounted external storage that holds a 3 MB
 * clip.flv on disk, plus a media-store row for movie.mp4, which is never written to disk. The
 * movie also gets metadata and a frame. Helpers start the activity, wait until each of its two
 * lists, found by adapter class, shows one row, and read row texts. The tests check row contents
 * and taps that start the player, unmounted storage, deletion through the row menu, and thumbnails
 * kept across recreation.
 */
package com.selvevel.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.adapter.Adapter_BroadList;
import com.selvevel.player.adapter.Adapter_Broad_Otherlist;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class ActivityBroadListTest {

	private File movie;
	private File clip;

	@Before
	public void feedTheDevice() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = Environment.getExternalStorageDirectory();
		root.mkdirs();
		movie = new File(root, "movie.mp4");
		clip = new File(root, "clip.flv");
		try (RandomAccessFile f = new RandomAccessFile(clip, "rw")) {
			// 3 * 1024 * 1024 bytes is why the file list shows Size: 3M.
			f.setLength(3 * 1024 * 1024);
		}
		// 125000 ms is 2 min 5 s, shown as Duration: 2:05, and 5 * 1024 * 1024 bytes shows as
		// Size: 5M.
		TestSupport.MediaStoreProvider.install(
				new Object[] { "movie", movie.getPath(), "640x480", 125000L, 5L * 1024 * 1024, "video/mp4" });
		String path = movie.getPath();
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
		// MediaMetadataRetriever frame times are in microseconds, so half of the 125000 ms
		// duration is 125000 * 1000 / 2 = 62,500,000.
		ShadowMediaMetadataRetriever.addFrame(path, 125000L * 1000 / 2, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
	}

	/** Starts the list as Android does, its two lists in place once it is created, and waits for its rows. */
	private static ActivityBroadList show(ActivityController<ActivityBroadList> controller) throws Exception {
		return rows(started(controller));
	}

	private static ActivityBroadList started(ActivityController<ActivityBroadList> controller) throws Exception {
		// Checked before start, so both lists must already be in all_layout once the activity is
		// created.
		LinearLayout all = (LinearLayout) controller.get().findViewById(R.id.all_layout);
		assertEquals(2, all.getChildCount());
		return controller.start().resume().visible().get();
	}

	private static ActivityBroadList rows(ActivityBroadList activity) throws Exception {
		TestSupport.waitUntil(() -> hasOneRow(list(activity, Adapter_BroadList.class))
				&& hasOneRow(list(activity, Adapter_Broad_Otherlist.class)));
		return activity;
	}

	/**
	 * Lists are matched by adapter class rather than position, so the tests do not depend on their
	 * order; the result is null when no child has that adapter.
	 */
	static ListView list(ActivityBroadList activity, Class<?> adapter) {
		LinearLayout all = (LinearLayout) activity.findViewById(R.id.all_layout);
		for (int i = 0; i < all.getChildCount(); i++) {
			ListView list = (ListView) all.getChildAt(i);
			if (adapter.isInstance(list.getAdapter())) {
				return list;
			}
		}
		return null;
	}

	private static boolean hasOneRow(ListView list) {
		// getChildCount counts row views laid out on screen, not adapter items, so this waits
		// until a row is actually shown.
		return list != null && list.getChildCount() == 1;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void bothListsShowTheirVideosAndATapPlaysOne() throws Exception {
		ActivityBroadList activity = show(Robolectric.buildActivity(ActivityBroadList.class).create());

		View row = list(activity, Adapter_BroadList.class).getChildAt(0);
		assertEquals("movie", text(row, R.id.video_name));
		assertEquals("Resolution: 640x480", text(row, R.id.video_ratio));
		assertEquals("Duration: 2:05", text(row, R.id.video_time));
		assertEquals("Size: 5M", text(row, R.id.video_size));
		assertEquals("Mime_Type: video/mp4", text(row, R.id.video_type));
		ListView other = list(activity, Adapter_Broad_Otherlist.class);
		assertEquals("clip.flv", text(other.getChildAt(0), R.id.video_name));
		assertEquals("Size: 3M", text(other.getChildAt(0), R.id.video_size));
		assertEquals("Mime_Type: .flv", text(other.getChildAt(0), R.id.video_type));

		ListView videos = list(activity, Adapter_BroadList.class);
		// A tap on row 0 must start Activity_BDPlayer with the movie's path and title as extras.
		videos.performItemClick(row, 0, 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Activity_BDPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals(movie.getPath(), play.getStringExtra("filePath"));
		assertEquals("movie", play.getStringExtra("title"));
		other.performItemClick(other.getChildAt(0), 0, 0);
		assertEquals(clip.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("filePath"));

		back(activity);
	}

	private static void back(ActivityBroadList activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back must set RESULT_OK and finish the activity.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutStorageTheListOpensWithAnEmptySecondList() throws Exception {
		// Overrides the mounted state set before each test. Only the media-store list gets a row,
		// and the file list stays empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		ActivityBroadList activity = started(Robolectric.buildActivity(ActivityBroadList.class).create());
		TestSupport.waitUntil(() -> hasOneRow(list(activity, Adapter_BroadList.class)));
		assertEquals(0, list(activity, Adapter_Broad_Otherlist.class).getAdapter().getCount());
		back(activity);
	}

	@Test
	public void theRowMenuDeletesTheRowsFile() throws Exception {
		ActivityBroadList activity = show(Robolectric.buildActivity(ActivityBroadList.class).create());

		list(activity, Adapter_Broad_Otherlist.class).getChildAt(0).findViewById(R.id.video_menu).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Delete is the popup's first entry, at its top left.
		TestSupport.tap(popup.getContentView().getRootView());
		// Polls rather than checking once, so a deletion that completes later still passes.
		TestSupport.waitUntil(() -> !clip.exists());
	}

	@Test
	public void aRecreatedListKeepsItsThumbnails() throws Exception {
		ActivityController<ActivityBroadList> controller = Robolectric.buildActivity(ActivityBroadList.class).create();
		View row = list(show(controller), Adapter_BroadList.class).getChildAt(0);
		Bitmap thumbnail = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.broadleft_image)).getDrawable()).getBitmap();

		// recreate destroys and rebuilds the activity. assertSame then requires the very same
		// Bitmap object after it, not merely an equal one.
		controller.recreate();

		ListView videos = list(rows(controller.get()), Adapter_BroadList.class);
		assertEquals(1, videos.getAdapter().getCount());
		ImageView kept = (ImageView) videos.getChildAt(0).findViewById(R.id.broadleft_image);
		assertSame(thumbnail, ((BitmapDrawable) kept.getDrawable()).getBitmap());
	}
}
