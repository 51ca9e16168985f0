/*
 * Replacement for the U8 SDK framework (outside code no registry serves): the lifecycle callback a
 * channel adapter registers with U8SDK; every call does nothing until overridden.
 */
package com.u8.sdk;

public class ActivityCallbackAdapter {
	public void onCreate() {}
	public void onDestroy() {}
	public void onPause() {}
	public void onRestart() {}
	public void onResume() {}
	public void onStop() {}
}
