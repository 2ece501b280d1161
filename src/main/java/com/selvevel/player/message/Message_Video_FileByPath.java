package com.selvevel.player.message;

/**
 * A media row read by its content URI: its title and data path.
 */
public class Message_Video_FileByPath {

	/**
	 * Both values are fixed here, since the class has no setters.
	 */
	public Message_Video_FileByPath(String title, String path) {
		this.title = title;
		this.path = path;
	}

	private String title;
	private String path;

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}
}
