package com.ixtavel.eduol.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtavel.eduol.util.StringUtils;

import java.util.List;

/**
 * RecyclerView 通用封装
 */

public abstract class BaseRecycleAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        Initial data of the adapter.
     */
    public BaseRecycleAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 刷新数据
     *
     * @param beans 传入的数据集
     */
    public boolean notifyChangeData(List<T> beans) {

        // Both branches clear mData, so afterwards the adapter shows exactly beans. A false return
        // tells the caller the list is now empty.
        if (StringUtils.isListEmpty(beans)) {
            mData.clear();
            notifyDataSetChanged();
            return false;
        } else {
            // The list is cleared before copying, so passing mData itself leaves the adapter
            // empty.
            mData.clear();
            mData.addAll(beans);
            notifyDataSetChanged();
            return true;
        }


    }


}
