/*
 * Replacement for the U8 SDK framework (outside code no registry serves): the game's own exit.
 */
package com.u8.sdk.platform;

public interface U8ExitListener {
	void onGameExit();
}
