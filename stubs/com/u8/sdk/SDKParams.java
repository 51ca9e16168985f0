/*
 * Replacement for the U8 SDK framework (outside code no registry serves): the channel parameters.
 */
package com.u8.sdk;

public class SDKParams {
}
