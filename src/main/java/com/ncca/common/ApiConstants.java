/*
 * Exposes BASE_URL, copied from BcdStatic.URL_PAth when the class is first initialized.
 */
package com.ncca.common;

import com.ixtavel.eduol.base.BcdStatic;

public class ApiConstants {
    public static String BASE_URL = BcdStatic.URL_PAth;
}
