/*
 * Shows a full-screen share popup whose buttons pick a social platform, then passes the stored
 * link, image and text to the share helpers in EduolGetUtil. A caller first uses one of the show
 * methods to store the share data and display the popup. A platform click sets shareMedia and
 * calls shareToPlatform, which picks a share shape from whichever fields are set. The shared
 * listener closes the popup when sharing starts; on success it posts a reward action for the
 * logged-in account and adds 5 to its locally stored balance. The window that appears is the inner
 * popupWindow built in the constructor, not this PopupWindow itself.
 */
package com.ixtavel.eduol.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.anim.TouchDark;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class ShareDialog extends PopupWindow implements View.OnClickListener {

    PopupWindow popupWindow;
    TextView qqZoneButton;
    TextView weiboButton;
    TextView qqButton;
    TextView wechatFriendButton;
    TextView wechatMomentsButton;
    TextView closeButton;

    /**
     * targetUrl, mediaUrl, title, shareContent and shareType stay set across show calls and change
     * only when a later show method takes them as arguments.
     */
    String targetUrl;

    String mediaUrl;

    String title;
    private String shareContent;
    private String shareType;

    Activity activity;

    Map<String, String> params = null;//请求参数
    CourseService shareApiService = new CourseApiImpl();

    /**
     * Initial value only; each handled click in onClick sets the real platform before
     * shareToPlatform reads it.
     */
    SHARE_MEDIA shareMedia = SHARE_MEDIA.ALIPAY;

    /**
     * Views and popupWindow stay null here, so only the Activity constructor yields a dialog that
     * can be shown.
     */
    public ShareDialog() {
        super();
    }

    /**
     * The branches are tried in order and the first match wins. A link share with the app icon
     * needs shareType equal to the hd_share_type string, plus non-empty targetUrl, title and
     * shareContent. Otherwise, non-null targetUrl, mediaUrl and title give a video share using the
     * image at mediaUrl. targetUrl alone gives a video share with the app icon. With no targetUrl,
     * a generic link to the app download URL from resources is shared.
     */
    private void shareToPlatform() {
        if (activity.getString(R.string.hd_share_type).equals(shareType) && !TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(shareContent)) {
            EduolGetUtil.ShareActionforlink(shareMedia, activity, new UMImage(BaseApplication.getInstance(), R.drawable.ic_launcher), targetUrl, title, shareContent, shareListener);
            return;
        }
        if (targetUrl != null && mediaUrl != null && title != null) {
            // The description is the title with a fixed suffix, e.g. title "Lesson 3" becomes
            // "Lesson 3" followed by the share_download_content2 text.
            EduolGetUtil.ShareActionforvideo(shareMedia,activity,new UMImage(activity,mediaUrl), targetUrl,title, title + BaseApplication.getInstance().getString(R.string.share_download_content2),shareListener);
        } else if (targetUrl != null) {
            EduolGetUtil.ShareActionforvideo(shareMedia,activity,new UMImage(activity,R.drawable.ic_launcher),targetUrl, title + BaseApplication.getInstance().getString(R.string.share_download_title1), BaseApplication.getInstance().getString(R.string.share_content2),shareListener);
        } else {//通用分享
            EduolGetUtil.ShareActionforlink(shareMedia, activity,new UMImage(activity,R.drawable.ic_launcher), BaseApplication.getInstance().getString(R.string.share_download_url), BaseApplication.getInstance().getString(R.string.share_download_content1), BaseApplication.getInstance().getString(R.string.share_content2),shareListener);
        }
    }


    /**
     * Callbacks from the share helpers. onStart closes the popup as sharing begins, and only
     * onResult grants the reward.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            popupWindow.dismiss();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, " 分享成功啦", Toast.LENGTH_SHORT).show();
            // Runs on each successful share, so repeated shares each post a reward request.
            addShareReward();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, " 分享失败啦" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Skipped when there is no account or no network. The action name is articleShare when
     * targetUrl, mediaUrl and title are all non-null, else peopleInvite, so a link share from
     * showPopupWithContent that has a mediaUrl also counts as articleShare.
     */
    public void addShareReward() {//分享获得秀币
        final User account = LocalityDataUtil.getInstance().getAccount();
        if (null != account && EduolGetUtil.isNetWorkConnected(activity)) {
            params = new HashMap<String, String>();
            if (targetUrl != null && mediaUrl != null && title != null) {
                params.put("actionName", "articleShare");
            } else {
                params.put("actionName", "peopleInvite");
            }
            // Errors are ignored. Any response, whatever its body, adds 5 to the cached balance
            // and saves the account back, e.g. 20 becomes 25.
            shareApiService.postWithToken(BcdStatic.EduAppMoney, params, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    account.setXkwMoney(account.getXkwMoney() + 5);
                    LocalityDataUtil.getInstance().setAccount(account);
                }
            });
        }
    }


    /**
     * Inflates share_pop, wires the platform buttons to onClick and the close button to dismiss,
     * and builds the inner popup that the show methods display.
     */
    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        View view = View.inflate(activity, R.layout.share_pop, null);

        closeButton = (TextView) view.findViewById(R.id.share_close);
        wechatMomentsButton = (TextView) view.findViewById(R.id.wx_py);
        wechatFriendButton = (TextView) view.findViewById(R.id.wx_hy);
        qqButton = (TextView) view.findViewById(R.id.qq);
        weiboButton = (TextView) view.findViewById(R.id.wbsina);
        qqZoneButton = (TextView) view.findViewById(R.id.qq_zone);

        wechatMomentsButton.setOnClickListener(ShareDialog.this);
        wechatFriendButton.setOnClickListener(ShareDialog.this);
        qqButton.setOnClickListener(ShareDialog.this);
        qqZoneButton.setOnClickListener(ShareDialog.this);
        weiboButton.setOnClickListener(ShareDialog.this);

        // TouchDark gives the close button press feedback; its click is handled by the listener
        // below.
        closeButton.setOnTouchListener(new TouchDark(R.color.zt_select_text));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Sized to the full display width and height, so the popup covers the screen.
        popupWindow = new PopupWindow(view, windowManager.getDefaultDisplay().getWidth(),
                windowManager.getDefaultDisplay().getHeight());
        popupWindow.setAnimationStyle(R.style.PopXkb);
        // A background drawable is set so the PopupWindow can handle outside touches and back
        // presses for dismissal.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Stores the media share fields and leaves shareContent and shareType from earlier calls
     * untouched.
     */
    public void showPopupWithMedia(View parent, String title, String targetUrl, String mediaUrl) {
        this.targetUrl = targetUrl;
        this.mediaUrl = mediaUrl;
        this.title = title;

        // The touch and focus flags are set after showing, and update() applies them to the window
        // already on screen.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
    }

    /**
     * Stores every field that shareToPlatform reads; passing a shareType equal to the
     * hd_share_type string reaches its link branch.
     */
    public void showPopupWithContent(View parent, String title, String targetUrl, String mediaUrl, String shareContent, String shareType) {
        this.targetUrl = targetUrl;
        this.mediaUrl = mediaUrl;
        this.title = title;
        this.shareContent = shareContent;
        this.shareType = shareType;

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
    }

    /**
     * Sets only targetUrl and title; mediaUrl, shareContent and shareType keep their earlier
     * values and still steer shareToPlatform.
     */
    public void showPopupForLink(View parent, String targetUrl, String title) {
        this.targetUrl = targetUrl;
        this.title = title;

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_hy:
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    shareToPlatform();
                } else {
                    BUG.showToast(BaseApplication.getInstance().getString(R.string.toast_insert_wechat));
                }
                break;
            case R.id.wx_py:
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    shareToPlatform();
                } else {
                    BUG.showToast(BaseApplication.getInstance().getString(R.string.toast_insert_wechat));
                }
                break;
            case R.id.qq:
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                    shareMedia = SHARE_MEDIA.QQ;
                    shareToPlatform();
                } else {
                    BUG.showToast(BaseApplication.getInstance().getString(R.string.toast_insert_qq));
                }
                break;
            case R.id.qq_zone:
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                    shareMedia = SHARE_MEDIA.QZONE;
                    shareToPlatform();
                } else {
                    BUG.showToast(BaseApplication.getInstance().getString(R.string.toast_insert_qq));
                }
                break;
        }
    }
}
