/*
 * Lists a course's books in a ListView, loaded from the server. initData reads the guide menu,
 * course, bookType and a Relevant flag from the Intent, some into static fields shared by every
 * instance. If the course has subcourses, a CourseItemMenu lets the user pick one and each pick
 * calls loadBooks; otherwise loadBooks runs at once with the course itself. loadBooks posts a form
 * request through BookApiImpl, and resultCallback turns the status into a filled list, an empty
 * view or a login flow that calls loadBooks again. LoadingHelper shows the loading, error and
 * empty states, and its retry also calls loadBooks.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.AdParser;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.api.impl.BookApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.AppGuidMenu;
import com.ixtavel.eduol.entity.Book;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.CourseItemMenu;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.ui.adapter.video.MultimediaListAdt;
import com.ixtavel.eduol.widget.group.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMultimediaAct extends BaseActivity {
    @BindView(R.id.home_chapter_select_subject)
    LinearLayout home_chapter_select_subject;
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.multimedia_back)
    View multimedia_back;
    @BindView(R.id.question_chapter_subject_name)
    TextView question_chapter_subject_name;
    @BindView(R.id.waterdrop_mylistview_o)
    MyListView multimedia_mylistview;
    @BindView(R.id.head_view)
    RelativeLayout head_view;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmore_view;
    @BindView(R.id.pull_incl)
    View pull_incl;
    /**
     * 加载控制
     */
    LoadingHelper loadingHelper;
    /**
     * Static, so the value outlives the activity and is replaced each time the activity is
     * launched.
     */
    public static Course currentCourse;
    /**
     * 可进入子课程
     */
    CourseItemMenu subcourseMenu;
    AppGuidMenu guidMenu;
    /**
     * The course whose books are requested. It is set to currentCourse when there are no children,
     * or to the item picked in subcourseMenu.
     */
    public static Course selectedSubcourse;
    int bookType;
    public static boolean relevant;
    MultimediaListAdt bookAdapter;
    List<Book> bookList;
    AdParser bookRepository = new BookApiImpl();
    @Override
    protected int getLayoutId() {
        return R.layout.eduol_multimedia;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        guidMenu = (AppGuidMenu) getIntent().getSerializableExtra("AppGuidMenu");
        currentCourse = (Course) getIntent().getSerializableExtra("chaCourse");
        // Defaults to 1 when the extra is missing, which takes the bookType request path in
        // loadBooks.
        bookType = getIntent().getIntExtra("bookType", 1);
        relevant = getIntent().getBooleanExtra("Relevant", false);
        main_top_title.setText(getString(R.string.home_content_clearance_collection));
        loadingHelper = new LoadingHelper(this, this.findViewById(R.id.load_view));
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadBooks();
            }
        });
        head_view.setVisibility(View.GONE);
        loadmore_view.setVisibility(View.GONE);
        // A null course also takes this branch. selectedSubcourse is then null, and loadBooks
        // shows the empty view instead of sending a request.
        if (currentCourse == null || currentCourse.getChildrens().size() == 0) {
            selectedSubcourse = currentCourse;
            loadBooks();
        } else {
            // With subcourses, no request is sent yet. The list stays empty until a subcourse is
            // picked from the drop-down opened by home_chapter_select_subject.
            subcourseMenu = new CourseItemMenu(this, currentCourse.getChildrens(),
                    new CourseItemMenu.SelectSubcourseListener() {
                        @Override
                        public void RefreshSelectSub(Course item) {
                            question_chapter_subject_name.setText(item.getName() + "");
                            selectedSubcourse = item;
                            loadBooks();
                        }

                        @Override
                        public void RefreshimgState() {

                        }
                    });
        }
    }

    /**
     * Rebuilt on every request, so parameters from an earlier subcourse are not carried over.
     */
    Map<String, String> requestParams = null;

    public void loadBooks() {
        // bookList is cleared first. With a selected subcourse the request branch runs; without
        // one, the empty-data branch runs with guidMenu.
        bookList = null;
        loadingHelper.ShowLoading();
        String url;
        url = BcdStatic.EdugetBooks;
        if (selectedSubcourse != null && bookList == null) {
            requestParams = new HashMap<String, String>();
            requestParams.put("subcourseId", selectedSubcourse.getId() + "");
            // bookType 0 calls BcdStatic.EdugetBooks with only subcourseId. Any other value calls
            // BcdStatic.EdugetTypeBooks with bookType "2".
            if (bookType != 0) {
                requestParams.put("bookType", "2");
                url = BcdStatic.EdugetTypeBooks;
            }
            // Without a connection no request is sent and the error state is shown; its retry
            // calls loadBooks again.
            if (EduolGetUtil.isNetWorkConnected(HomeMultimediaAct.this)) {
                // pull_incl stays hidden while the request runs and is shown again only when a
                // book list is parsed.
                pull_incl.setVisibility(View.GONE);
                bookRepository.submitFormRequest(url, requestParams, resultCallback);
            } else {
                loadingHelper.ShowError("");
            }
        } else if (bookList == null || bookList.size() == 0) {
            loadingHelper.HideLoading(View.INVISIBLE);
            loadingHelper.ShowEmptyData(getString(R.string.book_release), guidMenu);
        } else {
            bookAdapter = new MultimediaListAdt(this, bookList);
            multimedia_mylistview.setAdapter(bookAdapter);
            loadingHelper.HideLoading(View.GONE);
        }
    }

    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            if (response == null || response.equals("")) {
                loadingHelper.ShowError("");
                return;
            }
            // Status 1 carries the books in the "V" field, while 2000 and 1001 take the branches
            // below. Any other code calls nothing, so the loading state stays on screen.
            int st = EduolGetUtil.ReJsonStr(response);
            if (st == 1) {
                bookList = bookRepository.getBooks(
                        EduolGetUtil.ReJsonVstr(response, "V"), false);
                // A null parse result leaves the list view as it was, but loading is still hidden
                // below.
                if (bookList != null) {
                    pull_incl.setVisibility(View.VISIBLE);
                    //试题加到缓存中
                    LocalityDataUtil.getInstance().setBookList(bookList);
                    bookAdapter = new MultimediaListAdt(HomeMultimediaAct.this, bookList);
                    multimedia_mylistview.setAdapter(bookAdapter);
                }
                loadingHelper.HideLoading(View.GONE);
            } else if (st == 2000) {// 数据为空
                loadingHelper.ShowEmptyData(getString(R.string.book_write));
            } else if (st == 1001) {// 账号异地登录或失效
                // After the login flow, RefreshView calls loadBooks, which repeats the request for
                // the same subcourse.
                EduolGetUtil.loginLoad(HomeMultimediaAct.this,
                        new LoginRefreshListener() {

                            @Override
                            public void RefreshView() {
                                loadBooks();
                            }
                        });

            }
        }
    };

    /**
     * 用来实现监听事件
     */
    @OnClick({R.id.main_top_back, R.id.home_chapter_select_subject})
    void clicked(View v) {
        switch (v.getId()) {
            case R.id.main_top_back:// 返回
                this.finish();
                break;
            case R.id.home_chapter_select_subject:// 进入课程的下级子课程
                if (subcourseMenu != null)
                    subcourseMenu.showAsDropDown(home_chapter_select_subject);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 9 reloads the list; other results go straight to the superclass.
        if (requestCode == 9) {
            loadBooks();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
