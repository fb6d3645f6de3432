/*
 * Maps each data item to a view type through the subclass's getItemType, and each type to a layout
 * kept in a lazily created SparseIntArray. Layouts are registered either pair by pair or as an
 * array indexed from 0, and mixing the two on one mapper throws.
 */
package com.chad.library.multitype;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * 数据类型与ViewType和布局映射
 *
 */
public abstract class MultiItemTypeMapper<DATA> {

    private static final int NO_TYPE_FOUND = -255;

    private SparseIntArray layoutIds;


    private boolean arrayModeRegistered;
    private boolean singleModeRegistered;

    private void putLayoutId(int itemType, @LayoutRes int layoutResId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(itemType, layoutResId);
    }

    private void checkRegisterMode(boolean alreadyRegistered) {
        if (alreadyRegistered) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

    protected abstract int getItemType(DATA data);

    public final int getItemViewType(List<DATA> dataList, int position) {
        DATA data = dataList.get(position);
        return data != null ? getItemType(data) : NO_TYPE_FOUND;
    }

    /**
     * 映射对应的资源布局，未找到时返回 -404
     */
    public final int getLayoutId(int itemType) {
        // Reads layoutIds directly, so a registration or a constructor map must come first.
        return layoutIds.get(itemType, -404);
    }

    /**
     * 采用单一映射的方式来指定 itemType 对应的布局
     */
    public MultiItemTypeMapper addItemType(int itemType, @LayoutRes int layoutResId) {
        // The flag is set before the check, so after a mixing error both flags are true and every
        // later registration throws too.
        singleModeRegistered = true;
        checkRegisterMode(arrayModeRegistered);
        putLayoutId(itemType, layoutResId);
        return this;
    }

    /**
     * 以布局数组形式来指定 itemType 和布局的对应关系，数组下标即 itemType
     */
    public MultiItemTypeMapper addItemTypes(@LayoutRes int... layoutResIds) {
        arrayModeRegistered = true;
        checkRegisterMode(singleModeRegistered);
        // addItemTypes(a, b) maps type 0 to a and type 1 to b; calling it again overwrites from 0.
        for (int i = 0; i < layoutResIds.length; i++) {
            putLayoutId(i, layoutResIds[i]);
        }
        return this;
    }


    public MultiItemTypeMapper() {

    }

    /**
     * The map is kept by reference, so later registrations write into the caller's array.
     */
    public MultiItemTypeMapper(SparseIntArray layoutIds) {
        this.layoutIds = layoutIds;
    }

}
