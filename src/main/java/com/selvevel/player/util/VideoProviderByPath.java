package com.selvevel.player.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.selvevel.player.message.Message_Video_FileByPath;

/**
 * 根据文件路径搜索文件
 */
public class VideoProviderByPath {

	/**
	 * Static, so the latest constructed instance sets the context for every static call.
	 */
	private static Context context = null;

	public VideoProviderByPath(Context context) {
		VideoProviderByPath.context = context;
	}

	/**
	 * The data column is listed twice; both paths read the same value.
	 */
	private static final String[] mCursorCols = new String[] { "title", // 视频名称
			MediaStore.Video.Media.DATA, // 路径
			MediaStore.Video.Media.DATA, // 路径
	};

	public static Message_Video_FileByPath getFile(String filepath) {
		Uri uri = Uri.parse(filepath);
		System.out.println(uri);
		// A content URI is queried as it is; a plain file path, which has no scheme, is looked up
		// by its data column in the media store.
		String selection = null;
		String[] selectionArgs = null;
		if (uri.getScheme() == null) {
			uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			selection = MediaStore.Video.Media.DATA + "=?";
			selectionArgs = new String[] { filepath };
		}
		Cursor cursor = context.getContentResolver().query(uri, mCursorCols,
				selection, selectionArgs, null);
		// No cursor or no matching row gives null; the cursor is closed once read.
		if (cursor == null) {
			return null;
		}
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return getInfoFromCursor(cursor);
		} finally {
			cursor.close();
		}
	}

	private static Message_Video_FileByPath getInfoFromCursor(Cursor cursor) {
		String title=cursor.getString(cursor.getColumnIndexOrThrow("title"));
		String imagepath=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
		return new Message_Video_FileByPath(title, imagepath);
	}

}
