/*
 * Robolectric tests for two path lookups. VideoProviderByPath.getFile is static, and the tests
 * build an instance with the context before calling it. It resolves a media store content URI or a
 * plain file path to a row's title and path, and returns null when nothing matches, with rows from
 * TestSupport.MediaStoreProvider. VideoByPath.getlist lists a directory's files without its
 * subdirectories. For a path that is not a directory, it returns one entry titled with the path's
 * last name, even if no such file exists.
 */
package com.selvevel.player.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.provider.MediaStore;

import com.selvevel.player.activity.TestSupport;
import com.selvevel.player.message.Message_Video_ByPath;
import com.selvevel.player.message.Message_Video_FileByPath;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPathsTest {

	@Test
	public void aContentUriGivesItsRowsTitleAndPath() {
		TestSupport.MediaStoreProvider.install(new Object[] { "movie", "/sdcard/movie.mp4", "640x480", 1000L, 1L, "video/mp4" });
		// Built only before the static lookup below; the instance itself is not kept.
		new VideoProviderByPath(RuntimeEnvironment.getApplication());

		// Only one row is installed, so any query without a selection returns it whatever the
		// URI's id.
		Message_Video_FileByPath file = VideoProviderByPath.getFile("content://" + MediaStore.AUTHORITY + "/external/video/media/1");

		assertEquals("movie", file.getTitle());
		assertEquals("/sdcard/movie.mp4", file.getPath());
	}

	@Test
	public void aFilePathGivesItsRowAndAnUnknownPathOrUriGivesNull() {
		TestSupport.MediaStoreProvider.install(new Object[] { "movie", "/sdcard/movie.mp4", "640x480", 1000L, 1L, "video/mp4" },
				new Object[] { "clip", "/sdcard/clip.mp4", "320x240", 1000L, 1L, "video/mp4" });
		new VideoProviderByPath(RuntimeEnvironment.getApplication());

		// With two rows, the fake store keeps only rows whose DATA equals the first selection
		// argument, so getting clip shows the path is passed as that argument.
		Message_Video_FileByPath file = VideoProviderByPath.getFile("/sdcard/clip.mp4");

		assertEquals("clip", file.getTitle());
		assertEquals("/sdcard/clip.mp4", file.getPath());
		assertNull(VideoProviderByPath.getFile("/sdcard/gone.mp4"));
		// A path with no row gives null, as does an authority with no registered provider.
		assertNull(VideoProviderByPath.getFile("content://nowhere/video/1"));
	}

	@Test
	public void aDirectoryGivesItsFilesAndAFileItsOwnName() throws Exception {
		File dir = Files.createTempDirectory("videos").toFile();
		new File(dir, "a.mp4").createNewFile();
		// A subdirectory next to the file. The count of 1 below shows directories are left out.
		new File(dir, "sub").mkdir();
		VideoByPath byPath = new VideoByPath(RuntimeEnvironment.getApplication());

		List<Message_Video_ByPath> inDir = byPath.getlist(dir.getPath());
		assertEquals(1, inDir.size());
		assertEquals("a.mp4", inDir.get(0).getTitle());
		// A path that does not exist still gives one entry named by its last part.
		assertEquals("gone.mp4", byPath.getlist(new File(dir, "gone.mp4").getPath()).get(0).getTitle());
	}
}
