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
		// The path string is parsed as a content URI, so a plain file path will not resolve.
		Cursor cursor = context.getContentResolver().query(uri, mCursorCols,
				null, null, null);
		// If the cursor is empty this returns false and the reads below throw; the cursor is never
		// closed.
		cursor.moveToFirst();
		String title=cursor.getString(cursor.getColumnIndexOrThrow("title"));
		String imagepath=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
		Message_Video_FileByPath info = new Message_Video_FileByPath(title, imagepath);
		return info;
	}

	private static Message_Video_FileByPath getInfoFromCursor(Cursor cursor) {
		String title=cursor.getString(cursor.getColumnIndexOrThrow("title"));
		String imagepath=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
		String filepath=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
		
		Message_Video_FileByPath info = new Message_Video_FileByPath(title, imagepath);
		return info;
	}

}
