package com.lanbevex.mu;

/**
 * The messages sent to the game; the name is the method the game object receives.
 */
public enum MessageType {
	ON_LOGIN,
	ON_LOGOUT
}
