/*
 * Queries the external video media store for six columns and turns each row into a
 * Message_VideoFile, keeping the cursor's order. A null cursor gives an empty list instead of an
 * error.
 */
package com.selvevel.player.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selvevel.player.message.Message_VideoFile;
import com.selvevel.player.wheel.AbstractProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统媒体库中的视频
 */
public class VideoProvider implements AbstractProvider {

	/**
	 * getlist reads these by index 0 to 5, so this order must match the Message_VideoFile
	 * constructor: title, path, resolution, duration, size, mime type.
	 */
	private static final String[] mCursorCols = new String[] { MediaStore.Video.Media.TITLE,
			MediaStore.Video.Media.DATA, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.DURATION,
			MediaStore.Video.Media.SIZE, MediaStore.Video.Media.MIME_TYPE, };

	private Context context;

	/**
	 * Only keeps the context: callers construct it before their activity is attached.
	 */
	public VideoProvider(Context context) {
		this.context = context;
	}

	@Override
	public List<Message_VideoFile> getlist() {
		List<Message_VideoFile> list = new ArrayList<Message_VideoFile>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mCursorCols,
				null, null, null);
		// ContentResolver.query may return null; returning the empty list spares callers a null
		// check.
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				list.add(new Message_VideoFile(cursor.getString(0), cursor.getString(1), cursor.getString(2),
						cursor.getLong(3), cursor.getLong(4), cursor.getString(5)));
			}
		} finally {
			// Closed in finally so an exception while reading rows does not leave the cursor open.
			cursor.close();
		}
		return list;
	}
}
