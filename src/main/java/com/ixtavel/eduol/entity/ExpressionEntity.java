/*
 * Pairs an int resource id with text through public fields.
 */
package com.ixtavel.eduol.entity;

public class ExpressionEntity {
	public int resId;
	public String character;
	
}
