/*
 * Supplies a list of Message_VideoFile entries through one no-argument method.
 */
package com.selvevel.player.wheel;

import com.selvevel.player.message.Message_VideoFile;

import java.util.List;

public interface AbstractProvider {
	
	List<Message_VideoFile> getlist();

}
