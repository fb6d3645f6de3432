/*
 * Empty abstract base that every presenter's model type must extend.
 */
package com.ixtavel.eduol.base;

public abstract class BaseModel {
}
