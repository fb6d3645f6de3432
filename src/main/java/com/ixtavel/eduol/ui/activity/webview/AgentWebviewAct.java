/*
 * Opens a course session from the VideoTeach passed in the intent extra "videoTeach" inside a
 * WebFragment. initData sets the title and picks a viewer name from the stored account. It then
 * builds a live-room URL for state 2 or a playback URL for state 4, in both cases only when the
 * live type is "2". loadLiveUrl then puts a new WebFragment into the frame with that URL. Any
 * other state or live type leaves the frame empty.
 */
package com.ixtavel.eduol.ui.activity.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.VideoTeach;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.StringUtils;

public class AgentWebviewAct extends BaseActivity {
    @BindView(R.id.container_framelayout)
    FrameLayout container_framelayout;
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.main_top)
    LinearLayout ll_top;
    /**
     * Assigned in initData before loadLiveUrl can run, and loadLiveUrl relies on it being set.
     */
    private FragmentManager fragmentManager;
    private WebFragment webFragment;
    private VideoTeach videoTeach;
    /**
     * Used as the viewer name in the URL when no account is stored.
     */
    private String viewerName="普通用戶";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agentweb;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The generated binding calls this through a debouncing listener, and only the back view is
     * bound to it.
     */
    @OnClick(R.id.main_top_back)
    void Clicked(View view) {
        if (view.getId() == R.id.main_top_back) {
            finish();
        }
    }

    private void loadLiveUrl(String url) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        webFragment = WebFragment.newInstance(bundle);

        beginTransaction.replace(R.id.container_framelayout, webFragment, WebFragment.class.getName());
        bundle.putString("url_key", url);
        beginTransaction.commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        // The extra is required, because the next line calls getTitle on it without a null check.
        videoTeach = (VideoTeach) getIntent().getSerializableExtra("videoTeach");
        main_top_title.setText(videoTeach.getTitle());
        fragmentManager = getSupportFragmentManager();
        if (LocalityDataUtil.getInstance().getAccount() != null) {
            if (!StringUtils.isEmpty(LocalityDataUtil.getInstance().getAccount().getNickName())) {
                viewerName = LocalityDataUtil.getInstance().getAccount().getNickName();
            } else {
                String account = LocalityDataUtil.getInstance().getAccount().getAccount();
                if (StringUtils.isMobile(account)) {
                    // Masks the middle of a mobile number by keeping characters 0-2, adding four
                    // stars, then keeping everything from index 7, so 13812345678 becomes
                    // 138****5678.
                    viewerName = account.substring(0, 3) + "****" + account.substring(7);
                } else
                    viewerName = account;
            }
        }
        switch (videoTeach.getState()) {
            case 2:
                // getLiveType must not return null, since equals is called on its result.
                if (videoTeach.getLiveType().equals("2")) {
                    loadLiveUrl(String.format("https://view.csslcloud.net/api/view/index?roomid=%s&userid=%s&viewername=%s&autoLogin=true", videoTeach.getRoomId(), videoTeach.getUserId(), viewerName));
                }
                break;
            case 4:
                if (videoTeach.getLiveType().equals("2")) {
                    loadLiveUrl(String.format("https://view.csslcloud.net/api/view/callback?recordid=%s&roomid=%s&userid=%s&autoLogin=true&viewername=%s", videoTeach.getRecordId(), videoTeach.getRoomId(), videoTeach.getUserId(), viewerName));
                }
                break;
        }
    }
}
