package com.selvevel.player.util;

import android.content.Context;

import com.selvevel.player.message.Message_Video_ByPath;
import com.selvevel.player.wheel.AbstractProviderByPath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据路径获取文件信息
 */
public class VideoByPath implements AbstractProviderByPath {

	private Context context;

	/**
	 * Only keeps the context: callers construct it before their activity is attached.
	 */
	public VideoByPath(Context context) {
		this.context = context;
	}

	/**
	 * A directory gives one entry for each of its files; any other path gives the one entry it
	 * names, titled with the file's name, whether or not the file still exists.
	 */
	@Override
	public List<Message_Video_ByPath> getlist(String parent) {
		List<Message_Video_ByPath> list = new ArrayList<Message_Video_ByPath>();
		File file = new File(parent);
		if (file.isDirectory()) {
			// listFiles gives null for a directory it cannot read, and that gives an empty list.
			File[] files = file.listFiles();
			if (files != null) {
				// Entries come in the order listFiles returns them. They are not sorted.
				for (File f : files) {
					// Subdirectories are skipped, not searched.
					if (f.isFile()) {
						list.add(new Message_Video_ByPath(f.getName()));
					}
				}
			}
		} else {
			list.add(new Message_Video_ByPath(file.getName()));
		}
		return list;
	}
}
