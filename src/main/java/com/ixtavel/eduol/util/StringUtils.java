/*
 * Small string and list checks, a mobile-number check, and a helper that builds a one-entry map.
 */
package com.ixtavel.eduol.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        // True for null as well as for "".
        return TextUtils.isEmpty(str);
    }

    public static boolean isListEmpty(List<?> list) {
        // Null counts as empty, so callers need no separate null check.
        return list == null || list.isEmpty();
    }

    /**
     * A one-entry request parameter map.
     */
    public static Map<String, String> stringToMap(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * 11 digits starting with 1, e.g. 13800001111.
     */
    public static boolean isMobile(String str) {
        // matches must fit the whole string: 13800001111 passes, while a 12-digit number, a
        // leading +86 or any space fails.
        return str != null && str.matches("1\\d{10}");
    }
}
