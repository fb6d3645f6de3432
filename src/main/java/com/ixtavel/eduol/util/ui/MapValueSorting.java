package com.ixtavel.eduol.util.ui;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the keys of a map by their values, smallest first; keys with equal values keep key
 * order, so no key is lost when a TreeMap built with this comparator takes the map's entries.
 */
public class MapValueSorting implements Comparator<Integer> {

    private final Map<Integer, Integer> base;

    public MapValueSorting(Map<Integer, Integer> base) {
        this.base = base;
    }

    @Override
    public int compare(Integer a, Integer b) {
        int byValue = compareNullable(base.get(a), base.get(b));
        return byValue != 0 ? byValue : compareNullable(a, b);
    }

    private static int compareNullable(Integer a, Integer b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }
}
