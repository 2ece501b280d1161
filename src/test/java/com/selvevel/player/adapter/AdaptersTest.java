/*
 * Robolectric tests for three list adapters, each inflating rows into a FrameLayout parent.
 * Adapter_SetPage passes a row click to its callback only for the About row. Adapter_BroadList
 * shows durations as minutes and zero-padded seconds and sizes in whole megabytes, and counts only
 * rows whose thumbnails have been added. Adapter_Broad_Otherlist shows a type taken from the end
 * of the file name, or empty text for a name it does not match.
 */
package com.selvevel.player.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.message.Message_FileGet;
import com.selvevel.player.message.Message_Set_ListView;
import com.selvevel.player.message.Message_VideoFile;
import com.selvevel.player.util.LoadedImage;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ViewGroup parent = new FrameLayout(context);

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void onlyTheAboutRowReachesTheCallback() {
		// An array so the lambda can write to it. -1 means the callback never ran.
		final int[] clicked = { -1 };
		Adapter_SetPage adapter = new Adapter_SetPage(new ArrayList<>(Arrays.asList(
				new Message_Set_ListView("Play"), new Message_Set_ListView("About"))),
				context, (v, father, position, which) -> clicked[0] = position);

		// performClick returns false when no listener ran, so the Play row has no click listener
		// at all.
		assertFalse(adapter.getView(0, null, parent).findViewById(R.id.set_layout).performClick());
		assertEquals(-1, clicked[0]);
		adapter.getView(1, null, parent).findViewById(R.id.set_layout).performClick();
		assertEquals(1, clicked[0]);
	}

	@Test
	public void durationsShowAsMinutesAndPaddedSecondsAndSizesInWholeMegabytes() {
		// 65000 ms is 1 min 5 s, shown as 1:05. One byte short of 1024*1024 divides down to 0M.
		// 600000 ms is 10:00, and 3*1024*1024 bytes is 3M.
		Adapter_BroadList adapter = new Adapter_BroadList(Arrays.asList(
				new Message_VideoFile("a", "/a", "1x1", 65000, 1024 * 1024 - 1, "video/mp4"),
				new Message_VideoFile("b", "/b", "1x1", 600000, 3L * 1024 * 1024, "video/mp4")), context, null);
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// Two files but one added image gives a count of 1, so rows appear only as their
		// thumbnails arrive.
		adapter.addPhoto(new LoadedImage(bitmap));
		assertEquals(1, adapter.getCount());
		adapter.addPhoto(new LoadedImage(bitmap));

		View first = adapter.getView(0, null, parent);
		assertEquals("Duration: 1:05", text(first, R.id.video_time));
		assertEquals("Size: 0M", text(first, R.id.video_size));
		View second = adapter.getView(1, null, parent);
		assertEquals("Duration: 10:00", text(second, R.id.video_time));
		assertEquals("Size: 3M", text(second, R.id.video_size));
	}

	@Test
	public void scannedFilesShowTheTypeTheirNameEndsWith() {
		ArrayList<Message_FileGet> files = new ArrayList<>();
		// Expected types: a.mtk shows .mtk, b.h.264 shows h.264 with no leading dot, c.rmvb shows
		// .rmvb, and d.avi shows nothing.
		for (String name : new String[] { "a.mtk", "b.h.264", "c.rmvb", "d.avi" }) {
			Message_FileGet file = new Message_FileGet();
			file.setPath("/sdcard/" + name);
			file.setTitle(name);
			files.add(file);
		}
		Adapter_Broad_Otherlist adapter = new Adapter_Broad_Otherlist(files, context, null);

		assertEquals("Mime_Type: .mtk", text(adapter.getView(0, null, parent), R.id.video_type));
		assertEquals("Mime_Type: h.264", text(adapter.getView(1, null, parent), R.id.video_type));
		assertEquals("Mime_Type: .rmvb", text(adapter.getView(2, null, parent), R.id.video_type));
		// The .avi name matches no ending, so the type text is empty.
		assertEquals("", text(adapter.getView(3, null, parent), R.id.video_type));
	}
}
