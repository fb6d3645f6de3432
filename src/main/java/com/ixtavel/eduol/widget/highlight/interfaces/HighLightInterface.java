package com.ixtavel.eduol.widget.highlight.interfaces;

/**
 * The guide overlay's tap callback.
 */
public interface HighLightInterface {

    /** Called when the overlay is tapped. */
    interface OnClickCallback {
        /**
         * Called for every tap on the overlay. The overlay stays until next() is called.
         */
        void onClick();
    }
}
