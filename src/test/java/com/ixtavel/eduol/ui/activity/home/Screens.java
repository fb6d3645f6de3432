package com.ixtavel.eduol.ui.activity.home;

import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.personal.login.SignIn;

import java.util.function.BooleanSupplier;

/** What the home and course tests share: a course as the course list gives it, and waiting. */
final class Screens {

    private Screens() {
    }

    /**
     * Builds a top-level course (pid 0). Only id 1 gets the first name; every other id gets the
     * second.
     */
    static Course course(int id) {
        Course course = new Course();
        course.setId(id);
        course.setPid(0);
        course.setName(id == 1 ? "二级建造师" : "一级建造师");
        return course;
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its own threads). */
    static void waitFor(BooleanSupplier condition) {
        SignIn.waitFor(condition);
    }
}
