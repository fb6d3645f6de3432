/*
 * Hosts the intelligent-assessment screen. It reads the subcourse id, paper id, report message and
 * an optional Course from the launching Intent. With a Course it fills a ViewPager with one
 * PersonalIntelligenteFragment per child course, plus a matching row of tab labels; without one it
 * shows a single fragment. Tab clicks move the pager and page changes move the tab highlight, and
 * selectedTab holds the one highlighted label between them. Leaving by the back button or back key
 * sets result code 9 before finishing.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.adapter.QuestionPagerAdapter;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.web.AgreementWebView;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.group.HZHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能评估
 */
public class PersonalIntelligenteActivity extends BaseActivity {

    @BindView(R.id.itl_back)
    TextView itl_back;
    @BindView(R.id.shade_left)
    ImageView shade_left;
    @BindView(R.id.shade_right)
    ImageView shade_right;
    /**
     * The tab label currently marked selected; both the tab click listener and pageChangeListener
     * clear it before pointing it at the new label.
     */
    View selectedTab;
    int subId, paperId;
    String message;
    LoadingHelper loadingHelper;
    LinearLayout groupLayout;
    HZHorizontalScrollView horizontalScrollView;
    ViewPager viewPager;
    QuestionPagerAdapter pagerAdapter;
    SpotsDialog spotsDialog;
    private List<Fragment> fragments;
    Course course;
    /**
     * Index of the tab marked selected when the tabs are built; it stays 0, matching the pager's
     * initial item.
     */
    private int initialIndex = 0;
    private RelativeLayout shadeContainer;
    private int scrollPosition = 0;
    long lastClickTime = 0;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_intelligente;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing extras fall back to 0 for the ids and null for the message and course; a null
        // message makes each fragment fetch its report over the network instead of parsing the
        // message.
        subId = getIntent().getIntExtra("SubId", 0);
        paperId = getIntent().getIntExtra("PaperId", 0);
        message = getIntent().getStringExtra("Message");
        course = (Course) getIntent().getSerializableExtra("chaCourse");
        spotsDialog = new SpotsDialog(this, getString(R.string.mian_out_of_question));
        loadingHelper = new LoadingHelper(PersonalIntelligenteActivity.this, findViewById(R.id.load_view));

        groupLayout = (LinearLayout) findViewById(R.id.challenge_mgroup_cxt);
        horizontalScrollView = (HZHorizontalScrollView) findViewById(R.id.challenge_horizontalScrollView);
        horizontalScrollView.setFocusable(true);
        horizontalScrollView.setFocusableInTouchMode(true);
        horizontalScrollView.requestFocus();

        viewPager = findViewById(R.id.itl_viewPager);
        viewPager.setVisibility(View.VISIBLE);

        // With a Course there is one page and one tab per child course; otherwise there is one
        // page for subId and no tabs.
        if (course != null) {
            initCourseFragments();
            initTabs();
        }else {
            initSingleFragment();
        }

        // Each fragment manages its own loading view, so the activity's loading view is hidden
        // once the pages exist.
        loadingHelper.HideLoading(View.GONE);
    }

    @OnClick({R.id.itl_back, R.id.itl_explain})
    void clicked(View v) {

        if ((System.currentTimeMillis() - lastClickTime) <= 1000) return;

        switch (v.getId()) {
            case R.id.itl_back:
                // Same result code as the back key, so the caller sees 9 whichever of the two is
                // used.
                setResult(9);
                finish();
                break;
            case R.id.itl_explain:
                startActivity(new Intent(this, AgreementWebView.class).putExtra("Url", BcdStatic.URL_Explain));
                break;
        }
    }

    /**
     * Builds a single page from subId; the index 0 given to newInstance is not stored there.
     */
    private void initSingleFragment() {
        fragments = new ArrayList<>();
        PersonalIntelligenteFragment personalIntelligenteFragment = PersonalIntelligenteFragment
                .newInstance(0, subId, message, paperId);
        fragments.add(personalIntelligenteFragment);

        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), viewPager, fragments);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private void initCourseFragments() {
        fragments = new ArrayList<>();
        // Page i gets the id of the i-th child course, so page positions line up with the tab
        // indexes set in initTabs.
        for (int i = 0; i < course.getChildrens().size(); i++) {
            PersonalIntelligenteFragment personalIntelligenteFragment = PersonalIntelligenteFragment
                    .newInstance(i, course.getChildrens().get(i).getId(), message, paperId);
            fragments.add(personalIntelligenteFragment);
        }
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), viewPager, fragments);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private void initTabs() {
        groupLayout.removeAllViews();

        horizontalScrollView.setParam(this, scrollPosition, groupLayout, shade_left, shade_right, null, shadeContainer);

        for (int i = 0; i < course.getChildrens().size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.check_prj, null);
            final TextView tv = (TextView) view.findViewById(R.id.check_prjtxt);

            // The TextView's id is replaced by its index so the click handler can read the target
            // page from v.getId().
            tv.setId(i);
            tv.setText("" + course.getChildrens().get(i).getName());
            if (initialIndex == i) {
                selectedTab = tv;
                selectedTab.setSelected(true);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(v.getId());
                    if (selectedTab != null) {
                        selectedTab.setSelected(false);
                    }
                    v.setSelected(true);
                    selectedTab = v;
                    // Scrolls so the tab before the clicked one sits at the left edge: with tabs
                    // 100 px wide, clicking tab 3 scrolls to x = 200.
                    horizontalScrollView.scrollTo((v.getId() - 1) * tv.getWidth(), 0);
                }
            });

            groupLayout.addView(view);
        }
    }

    /**
     * Keeps the tab strip in step with swipes; child `position` of groupLayout is the tab for page
     * `position` because tabs were added in page order. In the single-page case groupLayout has no
     * children, getChildAt returns null and nothing happens.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            View view = groupLayout.getChildAt(position);
            if (view != null) {
                view.setSelected(true);
                // selectedTab is set here because initTabs marks tab 0 whenever it adds any tab.
                selectedTab.setSelected(false);

                selectedTab = view;
                // A swipe scrolls the selected tab itself to the left edge: page 3 with 100 px
                // tabs scrolls to x = 300.
                horizontalScrollView.scrollTo(position * view.getWidth(), 0);

            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    // 捕获返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of BACK is handled; returning true keeps the default back handling
        // from also running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(9);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
