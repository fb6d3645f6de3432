/*
 * Single-method callback: implementers react in RefreshView, which takes and returns nothing.
 */
package com.ixtavel.eduol.api;

/**
 * 刷新视图接口
 */
public interface LoginRefreshListener {
    public void RefreshView();
}
