package com.ixtavel.eduol.base;

import com.ixtavel.eduol.util.StringUtils;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends com.chad.library.b.a.c_2<T, com.chad.library.b.a.e_2> {

    public BaseRecyclerAdapter(int layoutResId, @e.a.t0.g_2 List<T> data) {
        super(layoutResId, data);
    }

    /**
     * When StringUtils.isListEmpty reports the list empty, all items are cleared and false
     * returned; otherwise the items are replaced and true returned.
     */
    public boolean updateData(List<T> list) {
        if (StringUtils.isListEmpty(list)) {
            M.clear();
            h();
            return false;
        }
        M.clear();
        M.addAll(list);
        h();
        return true;
    }
}
