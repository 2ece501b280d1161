/*
 * Holds one media-store video row, set once through the constructor and read through getters only.
 * ratio holds the resolution text, such as 640x480.
 */
package com.selvevel.player.message;

/**
 * One video of the media store: duration in milliseconds, size in bytes.
 */
public class Message_VideoFile {

	/**
	 * VideoProvider passes its cursor columns in exactly this parameter order, so any reordering
	 * here must be matched there.
	 */
	public Message_VideoFile(String title, String path, String ratio, long duration, long size, String mimetype) {
		this.title = title;
		this.path = path;
		this.ratio = ratio;
		this.duration = duration;
		this.size = size;
		this.mimetype = mimetype;
	}

	private String title;
	private String path;
	private String ratio;
	private long duration;
	private long size;
	private String mimetype;

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}

	public String getRatio() {
		return ratio;
	}

	public long getDuration() {
		return duration;
	}

	public long getSize() {
		return size;
	}

	public String getMimetype() {
		return mimetype;
	}
}
