package com.ixtavel.eduol.widget.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows all its rows, for use inside a scroll view or a popup that scrolls itself.
 */
public class HZGridView extends GridView {

    public HZGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the height spec is replaced. The width still follows the parent, so the columns keep
     * their width and the grid grows downward.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can carry, with AT_MOST, makes every row count.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
