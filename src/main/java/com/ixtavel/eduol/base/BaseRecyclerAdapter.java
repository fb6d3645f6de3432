/*
 * Adapter base whose updateData replaces all items in place and refreshes the list.
 */
package com.ixtavel.eduol.base;

import com.ixtavel.eduol.util.StringUtils;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends com.chad.library.adapter.base.BaseQuickAdapter<T, com.chad.library.adapter.base.BaseViewHolder> {

    public BaseRecyclerAdapter(int layoutResId, @io.reactivex.annotations.Nullable List<T> data) {
        super(layoutResId, data);
    }

    public boolean updateData(List<T> list) {
        // A list that StringUtils.isListEmpty judges empty still clears the shown items, but the
        // method returns false.
        if (StringUtils.isListEmpty(list)) {
            mData.clear();
            notifyDataSetChanged();
            return false;
        }
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
        return true;
    }
}
