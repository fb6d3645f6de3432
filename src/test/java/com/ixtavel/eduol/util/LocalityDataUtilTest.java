package com.ixtavel.eduol.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account and the default course are kept in files under the cache dir, so a new
 * LocalityDataUtil (with a new ACache) reads what an earlier one wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalityDataUtilTest {

    @Test
    public void keepsAccountAndDefaultCourseAcrossANewInstance() {
        User user = new User();
        user.setId(7);
        user.setAccount("13800001111");
        Course course = new Course();
        course.setId(3);
        course.setName("会计基础");
        LocalityDataUtil first = new LocalityDataUtil();
        first.setAccount(user);
        first.setDeftCourse(course);

        // A fresh instance has nothing in memory, so these reads only pass if the first instance's
        // values were written to the cache files.
        LocalityDataUtil second = new LocalityDataUtil();
        assertEquals("13800001111", second.getAccount().getAccount());
        assertEquals(Integer.valueOf(7), second.getUserId());
        assertEquals("会计基础", second.getDeftCourse().getName());

        // Log out: the next instance sees no account, the course stays.
        second.setAccount(null);
        LocalityDataUtil third = new LocalityDataUtil();
        assertNull(third.getAccount());
        // Clearing the account with null leaves the stored course untouched, so its id 3 is still
        // read back.
        assertEquals(Integer.valueOf(3), third.getDeftCourse().getId());
    }
}
