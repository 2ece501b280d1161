/*
 * Holds one int image resource for the main page; the no-argument constructor leaves it at 0 until
 * setImageResource assigns one.
 */
package com.selvevel.player.message;

/**
 * 主页模块的实体类，主要存放主页模块的图片
 */
public class Message_Mainpage {
	
	
	public Message_Mainpage(int image) {
		imageResource = image;
	}
	public Message_Mainpage() {
	}
	
	private int imageResource;

	public int getImageResource() {
		return imageResource;
	}

	public void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}
	
	
	
	
	
}
