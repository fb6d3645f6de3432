/*
 * Holds an expression's resource id together with its character text.
 */
package com.ixtavel.eduol.zalrerex.entity;

/**
 * 表情
 */
public class ExpressionEntity {
    public int    resId;
    public String character;
}
