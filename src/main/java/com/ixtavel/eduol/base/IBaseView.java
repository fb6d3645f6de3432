package com.ixtavel.eduol.base;

/**
 * MVP基View接口
 */
public interface IBaseView {
}
