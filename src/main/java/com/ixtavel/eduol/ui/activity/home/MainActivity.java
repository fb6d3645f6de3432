/*
 * Hosts the home screen: a HomeViewPager switched by a bottom RadioGroup, plus an update check and
 * a popup shown once. initData(Bundle) finds the menu group and then calls initData(), which loads
 * the saved account and the current course, creates the popup and calls checkLoginAndUpdate. That
 * method builds the pager either at once or after a login reload. The current course is kept in
 * the public static currentCourse. EventBus messages of the question type move the pager to page
 * 2.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.adapter4.HomePagerAdapter;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.event.MessageEvent;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.ui.XkbPopv;
import com.ixtavel.eduol.util.update.UpdateManager;
import com.ixtavel.eduol.widget.HomeViewPager;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.rg_menu)
    RadioGroup rgMenu;

    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_question)
    RadioButton rbQuestion;
    @BindView(R.id.rb_live)
    RadioButton rbLive;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;

    HomeViewPager viewPager;
    /**
     * Static, so it outlives this activity instance; each initData() call overwrites it.
     */
    public static Course currentCourse;
    private HomePagerAdapter pagerAdapter;
    private UpdateManager updateManager;
    private String reservedText;


    private User currentUser;
    private XkbPopv xkbPopup;


    @Override
    protected int getLayoutId() {

        return R.layout.activity_home_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 999 makes updateManager call InstallApk. Every other code goes through the
        // popup check, the superclass and UMShareAPI.
        if (requestCode == 999) {
            if (updateManager != null) {
                updateManager.InstallApk();
            }
        } else {
            // The popup appears only for a saved account whose XkbOnly value is still null.
            // Setting it to "true" after showing the popup limits it to a single display.
            if (LocalityDataUtil.getInstance().getAccount() != null && LocalityDataUtil.getInstance().getXkbOnly() == null) {
                if (xkbPopup != null) {
                    // The one-second timer delays the popup past the result handling, and onTick
                    // does nothing. onFinish checks isFinishing because the activity may be
                    // closing by the time the timer ends.
                    new CountDownTimer(1000, 600) {

                        @Override
                        public void onTick(long arg0) {
                        }

                        @Override
                        public void onFinish() {
                            if (!isFinishing()) {
                                xkbPopup.showAsDropDown(viewPager);
                                LocalityDataUtil.getInstance().setXkbOnly("true");
                            }
                        }
                    }.start();

                }
            }
            super.onActivityResult(requestCode, resultCode, data);
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 检查登录状态，和检查更新
     */
    private void checkLoginAndUpdate() {
        // With a saved user and a network, the pager is built only after loginLoad calls back;
        // otherwise it is built at once. Until then viewPager is null.
        if (currentUser != null && EduolGetUtil.isNetWorkConnected(MainActivity.this)) {
            EduolGetUtil.loginLoad(MainActivity.this, () -> initPagerAfterLogin());
        } else {
            initViewPager();
        }
        // The update check starts on both paths. The manager is kept in a field so that
        // onActivityResult can call InstallApk on it.
        updateManager = new UpdateManager(MainActivity.this, false);//执行检查更新
        updateManager.isUpdate();
    }

    /**
     * 初始数据
     */
    private void initData() {
        currentUser = LocalityDataUtil.getInstance().getAccount();
        currentCourse = (Course) getIntent().getSerializableExtra("oneSelectCouseid");
        // When the intent has no oneSelectCouseid extra, the course saved as default is used.
        if (currentCourse == null) {
            currentCourse = LocalityDataUtil.getInstance().getDeftCourse();
        }
        xkbPopup = new XkbPopv(MainActivity.this);
        checkLoginAndUpdate();

    }

    /**
     * 初始化ViewPager和适配器
     */
    private void initViewPager() {
        viewPager = (HomeViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tabs address pages 0 to 3, so a limit of 3 keeps each of those pages loaded once it
        // has been built.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * 设定导航按钮监听
     */
    private void bindMenuListener() {
        rgMenu.setOnCheckedChangeListener(((group, checkedId) -> selectTab(group, checkedId)));
    }

    /**
     * 重新初始化ViewPager和Adapter
     */
    private void initPagerAfterLogin() {
        initViewPager();
    }

    /**
     * 处理底部导航菜单点击
     *
     * @param group     菜单组
     * @param checkedId 被选按钮id
     */
    private void selectTab(RadioGroup group, int checkedId) {
        // Buttons map to pages as home 0, live 1, question 2 and mine 3.
        switch (checkedId) {
            case R.id.rb_home: {
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                break;
            }

            case R.id.rb_live: {
                viewPager.setCurrentItem(1);
                break;
            }

            case R.id.rb_question: {
                viewPager.setCurrentItem(2);
                break;
            }


            case R.id.rb_mine: {
                viewPager.setCurrentItem(3);
                break;
            }

        }
    }

    /**
     * 接受EventBus的事件通报
     *
     * @param MessageEvent 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent MessageEvent) {
        // Events with a null type are ignored. The question type moves to page 2, the same page as
        // the question tab.
        if (MessageEvent.getEventType() != null) {
            if (BcdStatic.EVENTBUS_TYPE_QUESTION.equals(MessageEvent.getEventType())) {
                viewPager.setCurrentItem(2);
            }

        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // rgMenu is looked up here before bindMenuListener attaches the tab listener to it.
        rgMenu = (RadioGroup) findViewById(R.id.rg_menu);

        initData();
        bindMenuListener();




    }


}
