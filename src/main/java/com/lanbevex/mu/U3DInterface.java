package com.lanbevex.mu;

import com.unity3d.player.UnityPlayer;

/**
 * Passes messages to the game object that listens for the SDK.
 */
public class U3DInterface {

	public static final String GAME_OBJECT = "SDKManager";

	public static void SendMessage(MessageType type, String message) {
		Call(type.name(), message);
	}

	public static void Call(String method, String message) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
	}
}
