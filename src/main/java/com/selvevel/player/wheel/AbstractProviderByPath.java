/*
 * Supplies a list of Message_Video_ByPath entries for a given parent string through one method.
 */
package com.selvevel.player.wheel;

import com.selvevel.player.message.Message_Video_ByPath;

import java.util.List;

public interface AbstractProviderByPath {
	List<Message_Video_ByPath> getlist(String parent);
}
