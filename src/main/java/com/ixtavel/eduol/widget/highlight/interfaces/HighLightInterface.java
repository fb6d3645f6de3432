package com.ixtavel.eduol.widget.highlight.interfaces;

/**
 * A guide overlay that shows highlighted views one after another.
 */
public interface HighLightInterface {

    /** Shows the overlay with its first highlight. */
    HighLightInterface show();

    /** Moves on to the next highlight; after the last one the overlay is removed. */
    HighLightInterface next();

    /** Takes the overlay away. */
    HighLightInterface remove();

    boolean isShowing();

    /** Called when the overlay is tapped. */
    interface OnClickCallback {
        void onClick();
    }
}
