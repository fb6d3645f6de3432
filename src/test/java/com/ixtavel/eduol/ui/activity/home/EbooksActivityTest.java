/*
 * Checks the e-book list and reader after the logged-in account has bought order 301. Setup logs
 * in, has the server mark the order paid, then logs in again so the stored account carries the
 * purchase. The test opens HomeMultimediaAct for course 1 with two subjects, waits for the book
 * list, and checks that only the first row starts the reader. The reader is then built from the
 * captured intent to check its page counter and the URL its first page loads.
 */
package com.ixtavel.eduol.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.personal.login.SignIn;
import com.ixtavel.eduol.util.LocalityDataUtil;

import eduol.server.EduolServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E-books: a bought subject's book opens on its first page, served by the server; another stays locked. */
@RunWith(RobolectricTestRunner.class)
public class EbooksActivityTest {

    @Rule
    public final TestRule device = SignIn.freshDevice();

    private final EduolServer server = SignIn.SERVER;

    @Before
    public void boughtTheLecturePackage() throws Exception {
        LocalityDataUtil.getInstance().setDeftCourse(Screens.course(1));
        SignIn.logIn("13900000001", "123456");
        // The paid mark is placed between two logins because the account the app stores comes from
        // a login answer.
        server.markOrderPaid(HomeMyCourseActTest.order(301));
        // The next login brings the account's order (subjects 111 and 112, lectures).
        SignIn.logIn("13900000001", "123456");
    }

    @Test
    public void aBoughtBookOpensOnItsFirstPageAndAnotherStaysLocked() {
        Course course = Screens.course(1);
        // Both subjects are attached as children, but only the first gets pid 1.
        course.setChildrens(Arrays.asList(new Course(111, "建设工程施工管理"), new Course(112, "建设工程法规及相关知识")));
        course.getChildrens().get(0).setPid(1);
        HomeMultimediaAct books = Robolectric.buildActivity(HomeMultimediaAct.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeMultimediaAct.class)
                        .putExtra("chaCourse", course).putExtra("bookType", 0)).setup().get();
        ListView list = books.findViewById(R.id.waterdrop_mylistview_o);
        Screens.waitFor(() -> list.getAdapter() != null);
        // The list request names subject 111, the first child.
        assertEquals("111", server.lastReceived("tiku/book/getBooks.do").params.get("subcourseId"));

        list.getAdapter().getView(1, null, list).performClick();
        // A tap on the second row starts nothing, so no intent is queued. The first row's tap then
        // yields the reader intent.
        assertNull(shadowOf(books).getNextStartedActivity());
        list.getAdapter().getView(0, null, list).performClick();
        Intent opened = shadowOf(books).getNextStartedActivity();

        EbooksActivity reader = Robolectric.buildActivity(EbooksActivity.class, opened).setup().get();
        assertEquals("1/4页", ((TextView) reader.findViewById(R.id.zuoti_aphlp)).getText().toString());
        // The first fragment's view is a WebView, and its last loaded URL shows both the path the
        // reader builds and that it points at this server's baseUrl.
        WebView page = (WebView) reader.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(server.baseUrl() + "static/books/1/111/1001/3.html", shadowOf(page).getLastLoadedUrl());
    }
}
