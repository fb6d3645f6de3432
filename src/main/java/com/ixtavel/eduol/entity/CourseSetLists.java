/*
 * Serializable wrapper for a CourseSetList list; the field starts null and has no accessors.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.List;

public class CourseSetLists implements Serializable {
   List<CourseSetList> courseSetLists;
}
