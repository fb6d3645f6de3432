/*
 * Empty marker interface that presenters use as their view type bound.
 */
package com.ixtavel.eduol.base;

public interface BaseView {

}
