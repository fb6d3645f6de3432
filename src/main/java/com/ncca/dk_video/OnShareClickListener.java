package com.ncca.dk_video;

/**
 * Called when the share button of the player's controller is tapped.
 */
public interface OnShareClickListener {
    /**
     * Called on the UI thread from the controller's click handler.
     */
    void onShareClick();
}
