/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.zalrerex.sdk.whiteboard.view;

public interface FabricListener {
}
