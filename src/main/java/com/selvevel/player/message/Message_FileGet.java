package com.selvevel.player.message;

/**
 * One file found by scanning the storage; size in bytes.
 */
public class Message_FileGet {

	/**
	 * Path and title stay null and size stays 0 until their setters run.
	 */
	private String path;
	private String title;
	private long size;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
