package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * A guide menu entry as the server sends it; the screens only pass it on.
 */
public class AppGuidMenu implements Serializable {
}
