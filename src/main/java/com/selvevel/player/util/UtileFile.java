/*
 * Scans external storage for files with certain video-stream suffixes and returns them as
 * Message_FileGet records. getVideos first checks that storage is mounted, then a fresh GetFiles
 * walks the tree from the storage root depth first, adding a record with path, name and byte
 * length for each matching file. The class is a lazily created singleton reached through
 * getInstance.
 */
package com.selvevel.player.util;

import android.os.Environment;

import com.selvevel.player.message.Message_FileGet;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件搜索工具类 主要是为了搜索本地文件,去除非该程序能处理的文件
 */
public class UtileFile {
	
	
	private UtileFile (){}
	
	private static UtileFile instance = null;
	
	public static UtileFile getInstance (){
		if (instance == null) {
			instance = new UtileFile();
		}
		return instance;
	}
	
	/**
	 * 获取可以播放的文件
	 * @return
	 */
	public ArrayList<Message_FileGet> getVideos(){
		// Stays null, not an empty list, when storage is not mounted, so callers must check for
		// null.
		ArrayList<Message_FileGet> arrays = null;
		if (isSdcard()) {
			String path =  getFilePath();
			File file = new File(path);
			// A new walker per call keeps results from earlier scans out of this list, since the
			// walker's list only grows.
			GetFiles getFiles = new GetFiles ();
			arrays = getFiles.getFileVideoArrays(file);
			
		}
		return arrays;
	}
	
	
	
	/**
	 * @Desc 获取SD卡根目录路径
	 */
	private String getFilePath(){
         File sdDir = Environment.getExternalStorageDirectory();//获取根目录  
        return sdDir.toString();

	}
	
	
	
	/**
	 * @Desc 判断SD可用
	 * @return 
	 */
	private boolean isSdcard(){
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}
	
	
	private class GetFiles {
		ArrayList<Message_FileGet> arrays = new ArrayList<Message_FileGet> ();
		/**
		 * @Desc 遍历文件夹
		 */
		private void allVideo(File file) {
			if (file.isDirectory()) {
				File [] files = file.listFiles();
				// listFiles gives null for directories that cannot be read; those are skipped
				// instead of failing the scan.
				if (files != null) {
					for (File f : files) {
						allVideo(f);
					}
				}
			}
			
			if (file.isFile()) {
				// Suffix tests are case-sensitive; "h.264" lacks a leading dot, so names like
				// "xh.264" also match.
				if (file.toString().endsWith(".mtk")||file.toString().endsWith("h.264")||file.toString().endsWith(".rtmp")||file.toString().endsWith(".hls")||file.toString().endsWith(".rmvb")||file.toString().endsWith(".flv")) {
					Message_FileGet message = new Message_FileGet();
					message.setPath(file.getPath());
					message.setTitle(file.getName());
					// Size is the file length in bytes; the title keeps the file's extension.
					message.setSize(file.length());
					arrays.add(message);
				}
			}
		}
		
		private ArrayList<Message_FileGet> getFileVideoArrays(File file) {
			allVideo(file);
			return arrays;
		}
		
		
	}

}
