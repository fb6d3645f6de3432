/*
 * A challenge screen that shows one page for each child of a Course from the intent, with a
 * horizontal strip of tab labels kept in step with a ViewPager. initData reads the course, finds
 * the views, then initViews builds the tabs and fragments only when the course and its children
 * exist. Tapping a tab moves the pager, and swiping the pager selects and scrolls to the matching
 * tab, both through the shared selectedTab. The rule button opens a popup showing the static
 * ruleText.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.os.Bundle;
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
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.home.ChallengeListFragment;
import com.ixtavel.eduol.ui.adapter.QuestionPagerAdapter;
import com.ixtavel.eduol.ui.dialog.ChallengePopup;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.group.HZHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关卡挑战界面
 *
 */
public class QuestionChallengeAct extends BaseActivity {

    private List<Fragment> fragments;
    QuestionPagerAdapter pagerAdapter;

    /**
     * Static text shown in the rule popup; empty until set elsewhere.
     */
    public static String ruleText = "";

    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.main_top_rule)
    TextView main_top_rule;
    @BindView(R.id.shade_left)
    ImageView shade_left;
    @BindView(R.id.shade_right)
    ImageView shade_right;
    /**
     * Picks which tab starts selected; it stays 0 here, so the first tab.
     */
    private int currIndex = 0;
    Course course;
    ViewPager pager;
    HZHorizontalScrollView horizontalScrollView;
    LinearLayout tabContainer;
    LoadingHelper loadingHelper;
    ChallengePopup ruleDialog;
    /**
     * The highlighted tab, kept so the old one can be unselected when another is chosen.
     */
    View selectedTab;
    private RelativeLayout rootLayout;
    private int windowWidth = 0;

    int materiaProper = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_challenge;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.main_top_back, R.id.main_top_rule,})
    void clicked(View v) {
        switch (v.getId()) {
            case R.id.main_top_back:
                this.finish();
                break;
            case R.id.main_top_rule:
                // Each tap makes a new popup, shown below the rule button.
                ruleDialog = new ChallengePopup(this, ruleText);
                ruleDialog.showAsDropDown(v);
                break;
        }
    }

    /**
     * Adds one fragment per child, in the same order as the tabs, so page i matches tab i.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        for (int i = 0; i < course.getChildrens().size(); i++) {
            fragments.add(new ChallengeListFragment().newInstance(course.getChildrens().get(i)));
        }
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(),
                pager, fragments);
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(pageChangeListener);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Selects the tab at the page index and unselects the old one, then scrolls so that tab
        // starts at index times its width; page 3 with 120-pixel tabs scrolls to 360. Nothing
        // happens when no tab exists at that index.
        @Override
        public void onPageSelected(int arg0) {
            int index = arg0;
            View view = tabContainer.getChildAt(index);
            if (view != null) {
                view.setSelected(true);
                selectedTab.setSelected(false);
                selectedTab = view;
                int w = view.getWidth();
                horizontalScrollView.scrollTo(index * w, 0);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void initViews() {
        main_top_rule.setVisibility(View.VISIBLE);
        main_top_title.setText(BaseApplication.getInstance().getString(R.string.question_get_xkb));
        loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
        // Tabs and pages are built, and the loading view hidden, only when the course has
        // children; otherwise the loading view stays.
        if(course!=null&&course.getChildrens()!=null) {
                addTabs();
                initFragments();
                loadingHelper.HideLoading(View.GONE);
            }
            horizontalScrollView.setFocusable(true);
            horizontalScrollView.setFocusableInTouchMode(true);
            horizontalScrollView.requestFocus();
        windowWidth=EduolGetUtil.getWindowsWidth(this);
    }

    /**
     * Empties the strip, then inflates one label per child. Each label's id is set to its child
     * index, and the click handler reads that id as the page number.
     */
    private void addTabs() {
        tabContainer.removeAllViews();
        horizontalScrollView.setParam(this, windowWidth, tabContainer,
                shade_left, shade_right, null, rootLayout);
        for (int i = 0; i < course.getChildrens().size(); i++) {
            View view = getLayoutInflater().inflate(
                    R.layout.check_prj, null);
            final TextView textView = (TextView) view
                    .findViewById(R.id.check_prjtxt);
            textView.setId(i);
            textView.setText(course.getChildrens().get(i)
                    .getName() + "");
            if (currIndex == i) {
                selectedTab = textView;
                textView.setSelected(true);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view id is the child index set above, so it is also the page index.
                    pager.setCurrentItem(v.getId());
                    if (selectedTab != null)
                        selectedTab.setSelected(false);
                    v.setSelected(true);
                    selectedTab = v;
                    // Scrolls to one tab before the tapped one so the previous tab stays visible;
                    // index 2 with 100-pixel tabs scrolls to 100.
                    horizontalScrollView.scrollTo((v.getId()-1)
                                    * textView.getWidth(), 0);
                }
            });
            tabContainer.addView(view);
        }
    }

    private void findViews() {
        pager = (ViewPager) findViewById(R.id.challenge_viewPager);
        tabContainer = (LinearLayout) findViewById(R.id.challenge_mgroup_cxt);
        horizontalScrollView = (HZHorizontalScrollView) findViewById(R.id.challenge_horizontalScrollView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The course must come in the intent under "chaCourse"; a null course builds no tabs.
        course = (Course) getIntent().getSerializableExtra("chaCourse");
        // Defaults to 0 when the extra is absent.
        materiaProper = getIntent().getIntExtra("materiaProper", 0);
        // Must run before initViews, which uses the pager, strip and scroll view it finds.
        findViews();
        initViews();
    }

}
