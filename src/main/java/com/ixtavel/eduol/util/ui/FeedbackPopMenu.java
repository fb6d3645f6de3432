/*
 * Shows a full-screen form, held in an inner PopupWindow, where the user types an error report,
 * feedback or a custom broadcast request and submits it as a form request. The constructor
 * inflates the layout, picks the title from errortype (2 feedback, 3 custom broadcast, any other
 * value error correction) and sizes the window, and showAsDropDown then displays it. Tapping the
 * post button runs PostFeedback, which builds a key-sorted parameter map and sends it through
 * HttpApi to one of two endpoints with resultCallback. The callback closes the progress dialog
 * and, on a success code, dismisses the window and shows an XPopup alert with the result text.
 */
package com.ixtavel.eduol.util.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.HttpApi;
import com.ixtavel.eduol.api.impl.TopicApiImpl;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;
import com.lxj.xpopup.XPopup;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FeedbackPopMenu extends PopupWindow implements View.OnClickListener {
	QuestionLib questioLib;
	PopupWindow popupWindow;
	HttpApi iqQuestion = new TopicApiImpl();
	Activity context;
	View error_back;
	EditText error_etxt;
	TextView error_post, error_toptxt;
	Map<String, String> pMap = null;
	int errortype;
	SpotsDialog spdialog;
	public FeedbackPopMenu(Activity context,QuestionLib questioLib,int errortype) {
		this.context = context;
		this.errortype = errortype;
		this.questioLib = questioLib;
		View view = LayoutInflater.from(context).inflate(
				R.layout.eduol_feedback
				, null);
		error_back = view.findViewById(R.id.main_top_back);
		error_etxt = (EditText) view.findViewById(R.id.error_etxt);
		error_post = (TextView) view.findViewById(R.id.error_post);
		error_toptxt = (TextView) view.findViewById(R.id.main_top_title);
		error_toptxt.setText(BaseApplication.getInstance().getString(R.string.personal_test_error_correction));
		// The title defaults to error correction and is overwritten only for errortype 2 and 3;
		// the same errortype later decides the endpoint and the parameter keys.
		if (errortype == 2) {
			error_toptxt.setText(BaseApplication.getInstance().getString(R.string.personal_feed_back));
		}else if (errortype == 3){
			error_toptxt.setText(BaseApplication.getInstance().getString(R.string.personal_custom_broadcast));
		}
		error_back.setOnClickListener(this);
		error_post.setOnClickListener(this);
		pMap = new HashMap<String, String>();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// The height is the display height minus the status bar height, so the window fills the
		// screen below the bar; if the status bar dimension is not found, getStatusBarHeight
		// returns 0 and the full height is used.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				display.getHeight() - getStatusBarHeight());
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				context.getResources().getColor(R.color.eduol_select_teach)));
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
	}


	/**
	 * When the trimmed input is empty, for example text of only spaces, only a message is shown.
	 * Otherwise the button is disabled while checks run and enabled again once the request is
	 * queued, and the result arrives later through resultCallback.
	 */
	public void PostFeedback(final View v) {
		String content = error_etxt.getText().toString().trim();
		if (!content.equals("")) {
			v.setEnabled(false);
			Integer courseIdForApplication = EduolGetUtil.getCourseIdForApplication();
			// An unusable course id ends the submission and enables the button again before any
			// request or progress dialog is created.
			if (!EduolGetUtil.CourseIdIsOk(courseIdForApplication)) {
				v.setEnabled(true);
				return;
			}
			// A new progress dialog is made for each submit and shown after the request is queued;
			// resultCallback cancels whichever instance this field holds when the response
			// arrives.
			spdialog = new SpotsDialog(context);
			// 参数按键名排序
			pMap = new TreeMap<String,String>(new Comparator<String>() {
				@Override
				public int compare(String arg1, String obj2) {
					return arg1.compareTo(obj2);
				}
			});
			// questionLibId is sent only when a question was passed in, so general feedback can be
			// posted without one.
			if (questioLib != null) {
				pMap.put("questionLibId", questioLib.getId()+"");
			}
			// errortype 3 sends the text as content with the course id to EduAppText; every other
			// type sends it as errorContent with the numeric errorType to EduFeedback.
			if (errortype == 3){
				pMap.put("courseId", courseIdForApplication+"");
				pMap.put("content", content);
				pMap.put("userId", LocalityDataUtil.getInstance().getAccount().getId()+"");
			}else {
				pMap.put("errorType", errortype + "");
				pMap.put("errorContent", content);
				pMap.put("userId", LocalityDataUtil.getInstance().getAccount().getId()+"");
			}
			if (errortype == 3){
				iqQuestion.submitFormRequest(BcdStatic.EduAppText, pMap, resultCallback);
			}else {
				iqQuestion.submitFormRequest(BcdStatic.EduFeedback, pMap, resultCallback);
			}
			spdialog.show();
			v.setEnabled(true);
		} else {
			BUG.ShowMessage(context, "不能为空！", 1);
		}
	}

	/**
	 * One callback serves every submission and reads spdialog and errortype from the enclosing
	 * instance, so both must be set before a request completes.
	 */
	OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {
			spdialog.cancel();
		}

		@Override
		public void onResponse(String response) {
			// A null or empty response skips the success check and only closes the progress
			// dialog; ReJsonStr returning 1 counts as success, and any other value shows a failure
			// message.
			if (response != null && !response.equals("")) {
				if (EduolGetUtil.ReJsonStr(response) == 1) {
					dismiss();
					String eTit = "";
					// For errortype 3 the alert text is fixed; for other types it is the msg field
					// of the JSON response.
					if (errortype == 3){
						eTit = "定制成功，等待直播~分享给大家!";
					}else {
						eTit= EduolGetUtil.GetJsonStr(response, "msg");
					}
					SweetAlertDialogNew.OnSweetClickListener selos = new SweetAlertDialogNew.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialogNew sweetAlertDialogNew) {
							sweetAlertDialogNew.dismiss();
						}
					};

					SweetAlertDialogNew.OnSweetClickListener selor = new SweetAlertDialogNew.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialogNew sweetAlertDialogNew) {
							sweetAlertDialogNew.dismiss();
						}
					};

					new XPopup.Builder(context)
							.asCustom(EduolGetUtil.EduAlertDialog(context, eTit, "", "关闭", selos, selor))
							.show();
				} else {
					BUG.ShowMessage(context, "提交失败！", 1);
				}
			}
			spdialog.cancel();
		}
	};
	@Override
	public void onClick(View v) {
		// Back closes the window; the post button starts a submission and is passed along so its
		// enabled state can be toggled.
		switch (v.getId()) {
		case R.id.main_top_back:
			dismiss();
			break;
		case R.id.error_post:
			PostFeedback(v);
			break;
		default:
			break;
		}
	}
	/**
	 * 关闭窗口
	 */
	public void dismiss() {
		// Only the inner window is ever shown, so dismissing means closing that one; the check
		// makes repeated calls harmless.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();

		}
	}
	/**
	 * 获取手机状态栏高度
	 */
	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform dimension by name; getIdentifier yields 0 when it is absent, which
		// leaves the result at 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	@Override
	public void showAsDropDown(View v) {
		// 设置点击窗口外边窗口消失

		popupWindow.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// The anchor view only supplies the window token; the inner window is pinned to the top of
		// the screen at offset 0,0 rather than below the anchor.
		popupWindow.showAtLocation(v,Gravity.TOP, 0, 0);
		// 更新popupWindow的状态
		popupWindow.update();
		super.showAsDropDown(v);
	}


}
