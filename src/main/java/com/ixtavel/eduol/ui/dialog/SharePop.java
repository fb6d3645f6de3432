/*
 * Shows a full-screen share sheet, sends the chosen platform's share through the share SDK, and
 * reports a successful share to the server. A show method stores the title, target URL, image URL
 * and, optionally, share text and a type code in fields, then shows the inner popupWindow centred.
 * Tapping a platform button checks that the matching app is installed, records the platform in
 * share_media and calls SharActioin, which builds link or video content from whichever fields are
 * set. The listener closes the sheet when sharing starts and, on success, calls XkbRtu to post the
 * action and credit the stored account.
 */
package com.ixtavel.eduol.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.anim.TouchDark;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class SharePop extends PopupWindow implements OnClickListener {

	Activity context;
	/**
	 * The show methods display, and the listeners dismiss, this inner window rather than the
	 * enclosing PopupWindow instance.
	 */
	PopupWindow popupWindow;
	TextView share_close, wx_py, wx_hy, qq, wbsina, qq_zone;
	String Mediaurl, Title, TargetUrl;
	Map<String, String> pMap = null;
	CourseService icCourse = new CourseApiImpl();
	/**
	 * Each onClick branch overwrites this before calling SharActioin, so the initial value is
	 * never the one shared from those branches.
	 */
	SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;

	private String share_context;
	private String typefrom;

	/**
	 * 友盟分享回调
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

			// Closing the sheet when the SDK starts means it is already gone when the user returns
			// from the target app.
			popupWindow.dismiss();

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {

			Toast.makeText(context, " 分享成功啦", Toast.LENGTH_SHORT).show();
			// Only a successful share is reported; cancel and error just show a toast.
			XkbRtu();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {

			Toast.makeText(context, " 分享失败啦" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(context, " 分享取消了", Toast.LENGTH_SHORT).show();

		}
	};

	public SharePop() {
		super();

	}

	/**
	 * The no-argument constructor leaves context and popupWindow unset, so the show and click
	 * methods need an instance built here.
	 */
	public SharePop(final Activity context) {
		super(context);
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final View view = View.inflate(context, R.layout.share_pop, null);
		share_close = (TextView) view.findViewById(R.id.share_close);
		wx_py = (TextView) view.findViewById(R.id.wx_py);
		wx_hy = (TextView) view.findViewById(R.id.wx_hy);
		qq = (TextView) view.findViewById(R.id.qq);
		wbsina = (TextView) view.findViewById(R.id.wbsina);
		qq_zone = (TextView) view.findViewById(R.id.qq_zone);
		wx_py.setOnClickListener(this);
		wx_hy.setOnClickListener(this);
		qq.setOnClickListener(this);
		qq_zone.setOnClickListener(this);
		wbsina.setOnClickListener(this);

		share_close.setOnTouchListener(new TouchDark(R.color.zt_select_text));

		share_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow.dismiss();

			}
		});

		// 弹框铺满整个屏幕
		popupWindow = new PopupWindow(view, windowManager.getDefaultDisplay().getWidth(),
				windowManager.getDefaultDisplay().getHeight());
		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.PopXkb);
		// 设置透明背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 微信朋友圈
		case R.id.wx_py:
			// The WEIXIN install check also covers the WEIXIN_CIRCLE target, just as the QQ check
			// below covers QZONE.
			if (UMShareAPI.get(context).isInstall(context,SHARE_MEDIA.WEIXIN)) {
				share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
				SharActioin();
			} else {
				BUG.showToast(BaseApplication.getInstance().getString(R.string.toast_insert_wechat));
			}
			break;
		// 微信好友
		case R.id.wx_hy:
			if (UMShareAPI.get(context).isInstall(context,SHARE_MEDIA.WEIXIN)) {
				share_media = SHARE_MEDIA.WEIXIN;
				SharActioin();
			} else {
				BUG.showToast(BaseApplication.getInstance().getString(R.string.toast_insert_wechat));
			}
			break;
		// qq好友
		case R.id.qq:
			if (UMShareAPI.get(context).isInstall(context,SHARE_MEDIA.QQ)) {
				share_media = SHARE_MEDIA.QQ;
				SharActioin();
			} else {
				BUG.showToast(BaseApplication.getInstance().getString(R.string.toast_insert_qq));
			}
			break;
		// qq空间
		case R.id.qq_zone:
			if (UMShareAPI.get(context).isInstall(context,SHARE_MEDIA.QQ)) {
				share_media = SHARE_MEDIA.QZONE;
				SharActioin();
			} else {
				BUG.showToast(BaseApplication.getInstance().getString(R.string.toast_insert_qq));
			}
			break;

		default:
			break;
		}
	}

	private void SharActioin() {
		// Branches are tried in order. A typefrom equal to hd_share_type plus non-empty URL, title
		// and text gives a link share. All of TargetUrl, Mediaurl and Title present gives a video
		// share with the remote image. TargetUrl alone gives the launcher icon. Otherwise the
		// default download link is shared. For example, showAsLiveDown sets only TargetUrl and
		// Title, so it reaches the third branch unless an earlier call left Mediaurl set.
		if (context.getString(R.string.hd_share_type).equals(typefrom) && !TextUtils.isEmpty(TargetUrl)
				&& !TextUtils.isEmpty(Title) && !TextUtils.isEmpty(share_context)) {
			EduolGetUtil.ShareActionforlink(share_media, context, new UMImage(BaseApplication.getInstance(), R.drawable.ic_launcher),
					TargetUrl, Title, share_context, umShareListener);
		} else if (TargetUrl != null && Mediaurl != null && Title != null) {
			// Title serves as the heading, and Title followed by share_download_content2 is the
			// description.
			EduolGetUtil.ShareActionforvideo(share_media, context, new UMImage(context, Mediaurl), TargetUrl, Title, Title+
					BaseApplication.getInstance().getString(R.string.share_download_content2), umShareListener);
		} else if (TargetUrl != null) {
			EduolGetUtil.ShareActionforvideo(share_media, context, new UMImage(context, R.drawable.ic_launcher), TargetUrl,
					Title + BaseApplication.getInstance().getString(R.string.share_download_title1),
					BaseApplication.getInstance().getString(R.string.share_content2), umShareListener);
		} else {
			EduolGetUtil.ShareActionforlink(share_media, context, new UMImage(context, R.drawable.ic_launcher),
					BaseApplication.getInstance().getString(R.string.share_download_url),
					BaseApplication.getInstance().getString( R.string.share_download_content1),
					BaseApplication.getInstance().getString( R.string.share_content2),
					umShareListener);
		}

	}

	public void XkbRtu() {
		final User user = LocalityDataUtil.getInstance().getAccount();
		// Nothing is sent without a stored account or a network connection.
		if (user != null) {
			if (EduolGetUtil.isNetWorkConnected(context)) {
				pMap = new HashMap<String, String>();
				// This is the same test as SharActioin's second branch, so a video-style share is
				// reported as articleShare and every other share as peopleInvite.
				if (TargetUrl != null && Mediaurl != null && Title != null) {
					pMap.put("actionName", "articleShare");// 文章分享

				} else {
					pMap.put("actionName", "peopleInvite");// 邀请好友

				}

				// Any onResponse adds 5 to the stored account's balance and saves it, e.g. 20
				// becomes 25. An error leaves the balance unchanged.
				icCourse.postWithToken(BcdStatic.EduAppMoney, pMap, new OkHttpClientManager.ResultCallback<String>() {

					@Override
					public void onResponse(String response) {
						user.setXkwMoney(user.getXkwMoney() + 5);
						LocalityDataUtil.getInstance().setAccount(user);

					}

					@Override
					public void onError(Request request, Exception e) {
					}
				});
			}
		}
	}

	/**
	 * share_context and typefrom keep whatever an earlier six-argument call stored, which can
	 * still select the link branch.
	 */
	public void showAsDropDown(View view, String title, String targetUrl, String MediaUrl) {

		this.TargetUrl = targetUrl;
		this.Mediaurl = MediaUrl;
		this.Title = title;
		// 在屏幕中央显示弹框
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		// 设置外部可点击
		popupWindow.setOutsideTouchable(true);
		// 设置可获得焦点
		popupWindow.setFocusable(true);

		popupWindow.setTouchable(true);

		// Focus and touch flags are set after showing, so update() is needed for the visible
		// window to pick them up.
		popupWindow.update();

	}

	/**
	 * Passing a typecode equal to hd_share_type, along with non-empty URL, title and content,
	 * makes SharActioin share a link.
	 */
	public void showAsDropDown(View view, String title, String targetUrl, String MediaUrl, String share_content,
			String typecode) {

		this.TargetUrl = targetUrl;
		this.Mediaurl = MediaUrl;
		this.Title = title;
		this.share_context = share_content;
		this.typefrom = typecode;
		// 在屏幕中央显示弹框
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		// 设置外部可点击
		popupWindow.setOutsideTouchable(true);
		// 设置可获得焦点
		popupWindow.setFocusable(true);

		popupWindow.setTouchable(true);

		popupWindow.update();

	}

	/**
	 * Mediaurl, share_context and typefrom are left as earlier calls set them.
	 */
	public void showAsLiveDown(View view, String targetUrl, String title) {

		this.TargetUrl = targetUrl;
		this.Title = title;
		// 在屏幕中央显示弹框
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		// 设置外部可点击
		popupWindow.setOutsideTouchable(true);
		// 设置可获得焦点
		popupWindow.setFocusable(true);

		popupWindow.setTouchable(true);

		popupWindow.update();

	}

}
