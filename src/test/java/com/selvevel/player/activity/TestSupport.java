package com.selvevel.player.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Touches as a finger gives them, waiting on the app's own threads, and a media store to feed. */
public final class TestSupport {

	/** A tap inside the view once it is laid out. */
	public static void tap(View v) {
		// Posted layout and listener setup run first; (1, 1) then lands inside any view at least 2
		// px each way.
		shadowOf(Looper.getMainLooper()).idle();
		touch(v, MotionEvent.ACTION_DOWN, 1, 1);
		touch(v, MotionEvent.ACTION_UP, 1, 1);
	}

	public static void touch(View v, int action, float x, float y) {
		// Down time and event time are equal; the event is recycled after dispatch, so views must
		// not keep it.
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Runs the main looper until the condition holds, while background threads go on. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about 10 seconds; the sleep lets background threads move on,
		// the idle runs what they posted to main.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked again, since the loop also ends on the count.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** The device's media store: a query gets all rows, or those whose path it selects, in the columns it asks for. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself; install clears it, so each test
		 * starts from its own rows.
		 */
		static final List<Map<String, Object>> rows = new ArrayList<>();

		public static void install(Object[]... videos) {
			rows.clear();
			for (Object[] v : videos) {
				Map<String, Object> row = new HashMap<>();
				row.put(MediaStore.Video.Media.TITLE, v[0]);
				row.put(MediaStore.Video.Media.DATA, v[1]);
				row.put(MediaStore.Video.Media.RESOLUTION, v[2]);
				row.put(MediaStore.Video.Media.DURATION, v[3]);
				row.put(MediaStore.Video.Media.SIZE, v[4]);
				row.put(MediaStore.Video.Media.MIME_TYPE, v[5]);
				rows.add(row);
			}
			// Registered under MediaStore.AUTHORITY so the app's media queries reach these rows.
			Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A query must name its columns: a null projection throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Map<String, Object> row : rows) {
				// Any selection is treated as a match of args[0] on the path; its text is ignored.
				// Columns a row lacks come back null.
				if (selection != null && !args[0].equals(row.get(MediaStore.Video.Media.DATA))) {
					continue;
				}
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
