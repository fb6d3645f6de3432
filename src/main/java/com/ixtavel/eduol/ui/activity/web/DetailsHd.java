/*
 * Shows an activity page in a WebView with a title, a share button and a retry view for lost
 * connections. initData reads the extras and registers for EventBus messages. It then sets up the
 * WebView, the loading helper and the title, and setting the title triggers the first load; this
 * order matters because loadPage uses the helper. A close-page event waits three seconds, then
 * steps back in the web history, or finishes the activity when the wechat extra is set. onDestroy
 * destroys the WebView and unregisters from EventBus.
 */
package com.ixtavel.eduol.ui.activity.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.ApiUrls;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.event.MessageEvent;
import com.ixtavel.eduol.ui.dialog.ShareDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动详情网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class DetailsHd extends BaseActivity {

	@BindView(R.id.hd_details_wv1)
	WebView wv1;

	@BindView(R.id.hd_details_title)
	TextView ag_topname;
	@BindView(R.id.ag_view)
	View ag_view;

	@BindView(R.id.hd_details_share)
	TextView web_share;

	@BindView(R.id.hd_details_loading)
	RelativeLayout web_loading;

	private ShareDialog shareDialog;
	/**
	 * Intent extras: the page URL, the share text and title, the page title, and the wechat flag
	 * that decides how a close-page event ends.
	 */
	String url, shareContent, shareTitle, title,wechatFlag;

	private LoadingHelper loadingHelper;// loading


	@Override
	protected int getLayoutId() {
		return R.layout.hd_details;
	}

	@OnClick({ R.id.ag_back, R.id.hd_details_share })
	void Clicked(final View v) {
		switch (v.getId()) {
		case R.id.ag_back:
			finish();
			break;
		case R.id.hd_details_share:
			// Shares the page URL, using shareTitle both as the title and as a heading, plus the
			// content and a share type from resources.
			shareDialog.showPopupWithContent(v, shareTitle, url,
					shareTitle, shareContent, getString(R.string.hd_share_type));
			break;
		default:
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(MessageEvent messageEvent) {
		String messages = messageEvent.getEventType();
		// Only the close-page event is handled; the thread exists just to post the delayed
		// message, which backHandler then handles on the thread it was created with.
		if (messages != null && ApiUrls.EVENT_CLOSE_PAGE.equals(messages)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					backHandler.sendMessageDelayed(new Message(), 3000);
				}
			}).start();
		}
	}

	/**
	 * Created along with the activity, so its messages run on the main thread, where the WebView
	 * can be touched.
	 */
	Handler backHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// With no wechat flag, step back one page if history allows and otherwise do nothing;
			// with the flag, the activity closes.
			if (TextUtils.isEmpty(wechatFlag)){
				if (wv1.canGoBack()) {
					wv1.goBack();
				}
			}else{
				finish();
			}
		}
	};


	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		url = getIntent().getStringExtra("Url");
		shareContent = getIntent().getStringExtra("ShareCon");
		shareTitle = getIntent().getStringExtra("ShareTle");
		title = getIntent().getStringExtra("Title");
		wechatFlag = getIntent().getStringExtra("wechat");

		// Registered before the page loads so a close-page event from the first page is received;
		// onDestroy undoes it.
		EventBus.getDefault().register(this);
		initWebView();
		initLoading();
		setupTitle();
	}

	private void setupTitle() {
		// The title falls back to a resource string; the share button is hidden if either the
		// share title or the share content is empty.
		if (TextUtils.isEmpty(title) )
			title = BaseApplication.getInstance().getString(
					R.string.hd_details_title);
		if(TextUtils.isEmpty(shareTitle))
			web_share.setVisibility(View.GONE);
		if(TextUtils.isEmpty(shareContent))
			web_share.setVisibility(View.GONE);
		ag_topname.setText(title);
		loadPage(url);
	}

	/**
	 * 初始加载条
	 */
	private void initLoading() {
		shareDialog = new ShareDialog(this);
		loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
		loadingHelper.SetListener(new LoadingHelper.LoadingListener() {

			@Override
			public void OnRetryClick() {
				// Retrying reloads the same URL, which checks the connection again.
				loadPage(url);
			}
		});
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		WebSettings webSettings = wv1.getSettings();
		wv1.clearCache(true);
		// 设置js可以作用
		// 如果html里面有JS 在安卓里面就不执行,因为安卓默认情况下是false,设为true就可以让html里面的JS起作用
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置加载进来的页面自适应手机屏幕
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setMediaPlaybackRequiresUserGesture(false);
		wv1.setWebChromeClient(new WebChromeClient());
		// The loading overlay is passed to MCWebViewClient along with the WebView.
		wv1.setWebViewClient(new MCWebViewClient(this, web_loading));
	}

	/**
	 * 加载网页
	 * @param url
	 */
	public void loadPage(String url) {
	
		// Offline, the helper shows the no-internet error with a retry. Online, the helper is
		// hidden, and a non-empty URL shows the overlay and starts loading. An empty URL hides the
		// helper and loads nothing.
		if (EduolGetUtil.isNetWorkConnected(this)) {
			loadingHelper.HideLoading(View.GONE);
			if (wv1 != null && !TextUtils.isEmpty(url)) {
				web_loading.setVisibility(View.VISIBLE);
				wv1.loadUrl(url);
			}
			
		} else {
			loadingHelper.ShowLoading();
			loadingHelper.ShowErrors(getString(R.string.main_no_internet));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after the base class's teardown.
		wv1.destroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history first and closes the page only when no history remains;
		// the key is always consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (wv1.canGoBack()) {
				wv1.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
