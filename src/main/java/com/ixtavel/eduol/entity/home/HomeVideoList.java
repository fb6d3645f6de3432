/*
 * A serializable type with no fields or methods of its own.
 */
package com.ixtavel.eduol.entity.home;

import java.io.Serializable;

public class HomeVideoList implements Serializable {
}
