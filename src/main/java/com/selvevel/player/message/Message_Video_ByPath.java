package com.selvevel.player.message;

/**
 * One entry found by its path.
 */
public class Message_Video_ByPath {

	public Message_Video_ByPath(String title) {
		this.title = title;
	}

	/**
	 * The file name with its extension, e.g. "clip.flv".
	 */
	private String title;

	public String getTitle() {
		return title;
	}
}
