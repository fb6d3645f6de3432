/*
 * Shows one course order passed in through the "CItem" intent extra and reacts to the buy,
 * advisory and back buttons. initData reads the item first. It then sets up the WebView and the
 * header image size, and only after that fills the text fields and starts the detail-page and
 * image loads. This order means the page loads with JavaScript already on. The buy click checks
 * for a stored account: with one, it forwards the same item to PersonalConfirmActivity as
 * "selItem"; without one, it shows a prompt whose handler can open LoginAct.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.common.image.ImageOptions;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;

public class PersonalOrderDetails extends BaseActivity {
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.main_top_advisory)
    TextView main_top_advisory;
    @BindView(R.id.cdailt_img)
    ImageView cdailt_img;
    @BindView(R.id.cdailt_cname)
    TextView cdailt_cname;
    @BindView(R.id.cdailt_cks)
    TextView cdailt_cks;
    @BindView(R.id.cdailt_ctname)
    TextView cdailt_ctname;
    @BindView(R.id.cdailt_price)
    TextView cdailt_price;
    @BindView(R.id.cdailt_cyh)
    TextView cdailt_cyh;
    @BindView(R.id.cdailt_xknum)
    TextView cdailt_xknum;
    @BindView(R.id.cdailt_wv)
    WebView cdailt_wv;
    /**
     * Deserialized from the "CItem" extra and null when the extra is absent. In that case the
     * course fields and both loads are skipped, and the buy click forwards a null "selItem".
     */
    Item orderItem;
    private TeacherWechatDialog wechatDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_order_detail_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read before the other two steps because showCourseInfo branches on whether it is null.
        orderItem = (Item) getIntent().getSerializableExtra("CItem");
        // Must come before showCourseInfo. The settings and clients set here apply to the loadUrl
        // issued there, and the header image is sized before the image loader draws into it.
        initWebView();
        showCourseInfo();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void showCourseInfo() {
        main_top_title.setText(getString(R.string.personal_course_detail));
        main_top_advisory.setVisibility(View.VISIBLE);

        // Built whether or not an item arrived, so the advisory button made visible just above
        // always has a dialog ready.
        wechatDialog = new TeacherWechatDialog(this, 1);
        if (orderItem != null) {
            cdailt_cname.setText(orderItem.getKcname());
            cdailt_cks.setText("课时:" + orderItem.getKeshi());
            String zhujiaos = "老师:";
            // Each non-null teacher nickname is appended with a trailing comma. Teachers "A",
            // null, "B" give "老师:A,B,", and an empty list leaves only the label.
            for (int i = 0; i < orderItem.getTeachers().size(); i++) {
                if (orderItem.getTeachers().get(i).getNickName() != null) {
                    zhujiaos = zhujiaos + orderItem.getTeachers().get(i).getNickName() + ",";
                }
            }
            cdailt_ctname.setText(zhujiaos);
            //课程价格
            cdailt_price.setText("¥" + orderItem.getDisPrice());
            //课程优惠信息
            cdailt_cyh.setText(orderItem.getDisInfo());
            // The student-count line is whatever EduolGetUtil.randomChars(4) returns, joined with
            // the course_student string; it is not read from the order.
            cdailt_xknum.setText(EduolGetUtil.randomChars(4) + BaseApplication.getInstance().getString(R.string.course_student));
            cdailt_wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The course id is appended to the detail URL as it stands, so an id of 12 loads
            // BcdStatic.COURSE_DETAILS + "12".
            cdailt_wv.loadUrl(BcdStatic.COURSE_DETAILS + orderItem.getId());
            // The header image address is the base image URL joined with the item's big picture
            // path, drawn with the shared display options.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                    BcdStatic.URL_UrlitemImgs + orderItem.getBigPicUrl(), cdailt_img, ImageOptions.getDisplayOptions());
        }
    }

    /**
     * setup webview
     */
    private void initWebView() {
        WebSettings webSettings = cdailt_wv.getSettings();
        // JavaScript and script-opened windows are allowed for the detail page. The plain
        // WebViewClient keeps link navigation inside this WebView instead of handing it to another
        // app.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        cdailt_wv.setWebChromeClient(new WebChromeClient());
        cdailt_wv.setWebViewClient(new WebViewClient());
        // 适应内容大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // A wide viewport lets the page's viewport meta tag set the scale, together with the
        // single-column layout set above.
        webSettings.setUseWideViewPort(true);

        int w = EduolGetUtil.getWindowsWidth(this);
        // The header image takes the full window width and a third of its height, so a 1080 by
        // 1920 window gives 1080 by 640. requestLayout applies the new params.
        cdailt_img.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(this) / 3;
        cdailt_img.getLayoutParams().width = w;
        cdailt_img.requestLayout();
    }

    @OnClick({R.id.course_order_buy, R.id.main_top_advisory, R.id.main_top_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.course_order_buy:
                // A non-null stored account counts as logged in. Otherwise the prompt is shown,
                // and dialogClickListener handles its buttons.
                if (LocalityDataUtil.getInstance().getAccount() != null) {
                    startActivity(new Intent(this, PersonalConfirmActivity.class)
                            .putExtra("selItem", orderItem));
                } else {
                    EduolGetUtil.ShowDialog(this, getResources().getString(R.string.person_course), getString(R.string.login_btn), getString(R.string.cancel), dialogClickListener);
                }

                break;
            case R.id.main_top_advisory:

                // Rebuilds the dialog if the field is null, then shows it anchored to the tapped
                // view.
                if (wechatDialog == null) {
                    wechatDialog = new TeacherWechatDialog(this, 1);
                }
                wechatDialog.showPopup(v, getString(R.string.main_get_teacher_wechat));
                break;
            case R.id.main_top_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Handles the prompt's buttons. popgg_btn_No starts LoginAct for a result with request code
     * 10. popgg_btn_qq and main_loading_totallay only close the prompt. Each handled case
     * dismisses the dialog returned by getCustomPromptsDalog.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.popgg_btn_No:
                    startActivityForResult(new Intent(
                            PersonalOrderDetails.this, LoginAct.class), 10);
                    EduolGetUtil.getCustomPromptsDalog(PersonalOrderDetails.this).dismiss();
                    break;
                case R.id.popgg_btn_qq:
                    EduolGetUtil.getCustomPromptsDalog(PersonalOrderDetails.this).dismiss();
                    break;
                case R.id.main_loading_totallay:
                    EduolGetUtil.getCustomPromptsDalog(PersonalOrderDetails.this).dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
