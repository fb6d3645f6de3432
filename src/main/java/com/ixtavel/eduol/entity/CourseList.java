package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps a course list so it can travel in an Intent.
 */
public class CourseList implements Serializable {
    /**
     * Course must also be Serializable, or putting this object in an Intent fails.
     */
    private List<Course> courses;

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }
}
