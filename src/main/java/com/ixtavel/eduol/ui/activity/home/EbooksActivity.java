/*
 * Shows a book as swipeable pages. initPages builds one EbookPageFragment per inner page into a
 * ViewPager, and pageChangeListener keeps the page label, current-page text and jump seek bar in
 * step with the selected item. The four overlay views are static so that the static ztsTitle can
 * toggle the menus, which relies on onCreate having assigned them. The jump seek bar moves the
 * pager, the brightness seek bar writes the system brightness on older Android versions, and
 * finish stores the current item as the book's bookmark. Item indices are zero-based and are shown
 * to the user as index plus one.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.Book;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.question.QuestionChaptersActivity;
import com.ixtavel.eduol.ui.adapter.ImagePagerAdapter;
import com.ixtavel.eduol.ui.adapter.QuestionPagerAdapter;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.ui.MyWebview;

import java.util.ArrayList;

public class EbooksActivity extends FragmentActivity implements View.OnClickListener {

    TextView zuoIntelligentp;
    static View eb_top;
    static View eb_popwd;
    static View book_pop;
    TextView currentPage;
    TextView totalPage;
    SeekBar onPageChange;
    Window window;
    TextView aphlp;//分页
    SeekBar seekBarBrightness;
    TextView zuo_bookmarks_brightness;
    TextView zuo_bookmarks_jump;
    static View eb_tiaozhuan;
    TextView zuoti_back;//返回
    TextView zuo_bookmarks;
    TextView zuo_yemiao;

    TextView zuo_videos;//按钮


    //阅读起始页
    Integer pointPage = 0;
    Book book;
    ImagePagerAdapter mAdapter;
    /**
     * When true, onCreate hides the practice and video buttons.
     */
    boolean Relevant = false;

    MyWebview readWebView;
    Course chaCourse;
    /**
     * This is the page count reported by the book. Only pages 3 through pageNumber - 2 get
     * fragments, so the visible total is pageNumber - 4.
     */
    int pageNumber = 0;

    ViewPager vPager;
    ArrayList<Fragment> fragments;
    QuestionPagerAdapter adapter;

    /**
     * 初始化电子书页面
     */
    private void initPages() {
        // Without a book there is nothing to show, and the overridden finish skips the bookmark
        // because book is null.
        if (book == null) {
            finish();
            return;
        }
        pageNumber = book.getPages();
        // A zero page count returns before any adapter, listener or seek range is set up.
        if (pageNumber == 0) {
            return;
        }
        fragments = new ArrayList<Fragment>();
        // With 10 pages, i runs from 3 to 8, giving 6 fragments (pageNumber - 4). With fewer than
        // 5 pages the loop adds none.
        for (int i = 3; i <= pageNumber - 2; i++) {
            fragments.add(EbookPageFragment.newInstance(book, chaCourse, i, this));
        }
        adapter = new QuestionPagerAdapter(getSupportFragmentManager(), vPager, fragments);
        vPager.setOnPageChangeListener(pageChangeListener);
        // setCurrentItem reports no selection when the item is already current, as with pointPage
        // 0 on a fresh pager, so the listener is called directly to fill the labels and hide the
        // overlays.
        pageChangeListener.onPageSelected(pointPage);
        vPager.setCurrentItem(pointPage);

        // A max of pageNumber - 5 makes the seek progress equal the item index; for 10 pages the
        // bar spans 0 to 5 for the 6 items.
        onPageChange.setMax(pageNumber - 5);
        onPageChange.setProgress(pointPage);
        currentPage.setText("当前页\n" + (pointPage + 1));
        totalPage.setText("总页数\n" + (pageNumber - 4));
        aphlp.setText((pointPage + 1) + "/" + (pageNumber - 4) + "页");
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // position 从0 开始，pointPage应该从1开始

            eb_top.setVisibility(View.GONE);//上面部
            book_pop.setVisibility(View.GONE);//右侧
            eb_popwd.setVisibility(View.GONE);//亮度调节
            eb_tiaozhuan.setVisibility(View.GONE);//跳转

            // This local pointPage shadows the field and is one-based. With 10 pages, position 5
            // gives 6, which equals pageNumber - 4, so the last-page toast shows. A one-page book
            // gets only the last-page toast because that check comes first.
            int pointPage = position + 1;
            if (pointPage == pageNumber - 4) {
                BUG.ShowMessage(EbooksActivity.this, "亲>_<,已经最后一页了！", Toast.LENGTH_SHORT);
            } else if (position == 0) {
                BUG.ShowMessage(EbooksActivity.this, "第一页！", Toast.LENGTH_SHORT);
            }

            aphlp.setText(pointPage + "/" + (pageNumber - 4) + "页");
            currentPage.setText("当前页\n" + pointPage);
            // Setting the progress also fires PageSeekListener.onProgressChanged, which rewrites
            // currentPage with the same number.
            onPageChange.setProgress(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    };

    /**
     * Toggles the top bar and right menu together, keyed on the right menu's visibility, and first
     * closes the brightness and jump panels.
     */
    public static void ztsTitle() {
        eb_popwd.setVisibility(View.GONE);//亮度
        eb_tiaozhuan.setVisibility(View.GONE);
        if (book_pop.getVisibility() == View.GONE) {
            book_pop.setVisibility(View.VISIBLE);
            eb_top.setVisibility(View.VISIBLE);
        } else {
            eb_top.setVisibility(View.GONE);
            book_pop.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        if (book != null) {
            // Saves the zero-based item index, the same form that onCreate reads back from the
            // UserBook extra into pointPage.
            int lastPage = vPager.getCurrentItem();
            LocalityDataUtil.getInstance().setBookmarks(book.getId(), lastPage);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        int ID = v.getId();
        if (ID == R.id.zuoti_back) {
            EbooksActivity.this.finish();

        } else if (ID == R.id.zuo_videos) {//视频点击

        } else if (ID == R.id.zuo_intelligentp) {//练习
            //跳转智能练习
            Intent dIntent = new Intent(EbooksActivity.this, QuestionChaptersActivity.class);
            // Opens the chapter practice screen for the same course, with isCoursetrue set.
            dIntent.putExtra("chaCourse", chaCourse);
            dIntent.putExtra("isCoursetrue", true);
            startActivity(dIntent);
        } else if (ID == R.id.zuo_bookmarks) {


        } else if (ID == R.id.zuo_bookmarks_brightness) { //亮度调节
            // The brightness and jump panels never stay open together: toggling either one hides
            // the other.
            if (eb_popwd.getVisibility() == View.GONE) {
                eb_popwd.setVisibility(View.VISIBLE);
            } else {
                eb_popwd.setVisibility(View.GONE);
            }
            eb_tiaozhuan.setVisibility(View.GONE);
        } else if (ID == R.id.zuo_bookmarks_jump) {//页面跳转
            eb_popwd.setVisibility(View.GONE);
            if (eb_tiaozhuan.getVisibility() == View.GONE) {
                eb_tiaozhuan.setVisibility(View.VISIBLE);
            } else {
                eb_tiaozhuan.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, and here both run before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.eduol_ebooks);
        super.onCreate(savedInstanceState);


        // This assumes the intent carries extras. A missing UserBook value reads as 0, which is
        // the first item.
        Bundle extras = this.getIntent().getExtras();
        book = (Book) extras.getSerializable("Book");
        this.Relevant = extras.getBoolean("Relevant");
        this.chaCourse = (Course) extras.getSerializable("chaCourse");
        this.pointPage = extras.getInt("UserBook");

        window = this.getWindow();
        zuoIntelligentp = (TextView) this.findViewById(R.id.zuo_intelligentp);
        zuo_videos = (TextView) this.findViewById(R.id.zuo_videos);//视频


        if (this.Relevant) {
            zuoIntelligentp.setVisibility(View.GONE);
            zuo_videos.setVisibility(View.GONE);

        }

        vPager = (ViewPager) findViewById(R.id.zuo_vPager);
        zuoti_back = (TextView) findViewById(R.id.zuoti_back);
        zuo_bookmarks = (TextView) findViewById(R.id.zuo_bookmarks);
        currentPage = (TextView) findViewById(R.id.eb_tzindex);
        totalPage = (TextView) findViewById(R.id.eb_tzAll);
        onPageChange = (SeekBar) findViewById(R.id.eb_tzseekBar);
        seekBarBrightness = (SeekBar) findViewById(R.id.eb_seekBar);
        aphlp = (TextView) findViewById(R.id.zuoti_aphlp);//页码

        eb_popwd = findViewById(R.id.eb_popwd);//亮度页面
        zuo_bookmarks_brightness = (TextView) findViewById(R.id.zuo_bookmarks_brightness);//亮度调节
        zuo_bookmarks_jump = (TextView) findViewById(R.id.zuo_bookmarks_jump);//翻页

        book_pop = findViewById(R.id.book_pop);//右侧菜单
        eb_top = findViewById(R.id.eb_top);//上面的菜单

        eb_tiaozhuan = findViewById(R.id.eb_tiaozhuan);//跳转

        zuoti_back.setOnClickListener(this);
        zuoIntelligentp.setOnClickListener(this);

        zuo_bookmarks.setOnClickListener(this);
        // The video button is hidden here whatever Relevant is.
        zuo_videos.setVisibility(View.GONE);
        zuo_videos.setOnClickListener(this);

        zuo_bookmarks_brightness.setOnClickListener(this);
        zuo_bookmarks_jump.setOnClickListener(this);

        //亮度调节
        seekBarBrightness.setOnSeekBarChangeListener(new BrightnessSeekListener());
        //翻页调节
        onPageChange.setOnSeekBarChangeListener(new PageSeekListener());

        // The bar uses the system 0 to 255 scale and starts at the current system brightness, or
        // at 255 if the setting can't be read.
        seekBarBrightness.setMax(255);
        int wind = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        seekBarBrightness.setProgress(wind);
        // Runs after both seek listeners are attached, so the progress set inside initPages
        // already updates currentPage through PageSeekListener.
        this.initPages();

    }


    public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // On API 23 and above, ending the drag changes nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 6.0及以上不修改系统亮度
            } else {
                int duibi = seekBar.getProgress();
                // Values under 50 become 30 (40 becomes 30, while 60 stays 60) before being
                // written as the system brightness.
                if (duibi < 50) {
                    duibi = 30;
                }

                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, duibi);
                //获取当前亮度的位置
                int systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // The value read back is scaled to 0–1 for this window; 128 gives about 0.50. A
                // failed read returns -1, fails the range check and leaves screenBrightness
                // unchanged.
                float mBrightness = systemBrightness / 255.0f;
                if (mBrightness > 0 && mBrightness <= 1.0f) {
                    lp.screenBrightness = mBrightness;
                }
                getWindow().setAttributes(lp);
            }


        }

    }

    public class PageSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only the label changes while dragging; the pager moves when the touch ends.
            currentPage.setText("当前页\n" + (progress + 1));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int page = seekBar.getProgress();
            // Jumping to a different item triggers onPageSelected, which hides the overlays and
            // refreshes the other labels.
            vPager.setCurrentItem(page);
            aphlp.setText((page + 1) + "/" + (pageNumber - 4) + "页");
        }
    }

}
