/*
 * Bottom sheet for choosing an education level. Building the object shows it at once, and each of
 * five buttons sends its own label as the value. A click loads the stored account into the shared
 * user field; with no account, a login prompt appears, otherwise SeteditInfoxl posts the account
 * and value. The sheet dismisses itself after every click.
 */
package com.ixtavel.eduol.util.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;

public class XuePopWindows extends PopupWindow {

	private Activity context;
	private User user;
	
	/**
	 * parent only anchors the window. The content view must be set before showAtLocation, so the
	 * order of the calls below matters.
	 */
	public XuePopWindows(Activity mContext, View parent) {
		context = mContext;

		View view = View.inflate(mContext, R.layout.item_settingxl, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.setting_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_bottom_in_2));

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();
		

		Button setting_bkys = (Button) view.findViewById(R.id.setting_bkys);
		Button setting_bk = (Button) view.findViewById(R.id.setting_bk);
		Button setting_dz = (Button) view.findViewById(R.id.setting_dz);
		Button setting_zz = (Button) view.findViewById(R.id.setting_zz);
		Button setting_zxx = (Button) view.findViewById(R.id.setting_zxx);

		// Each button gets its own listener instance, so each keeps its own xlstr.
		setting_bkys.setOnClickListener(new OnclickXl());
		setting_bk.setOnClickListener(new OnclickXl());
		setting_dz.setOnClickListener(new OnclickXl());
		setting_zz.setOnClickListener(new OnclickXl());
		setting_zxx.setOnClickListener(new OnclickXl());
				
				
				
	}
	
	
	// 设置学历
	private void SeteditInfoxl(final Activity contxt,final String edutongtxt) {
		// This method reads the user field, so it must run after OnclickXl.onClick has set that
		// field to a non-null account. Without a network connection it does nothing.
		CourseService courseService = new CourseApiImpl();

		Map<String,String> map = new HashMap<String, String>();
		map.put("account", user.getAccount());
		map.put("education", edutongtxt+"");

		if (EduolGetUtil.isNetWorkConnected(contxt)) {
			courseService.postWithToken(BcdStatic.EdeditInfox, map, new OkHttpClientManager.ResultCallback<String>() {

				@Override
				public void onError(Request arg0, Exception arg1) {
					BUG.ShowMessage(contxt, "设置失败!", 0);
				}

				@Override
				public void onResponse(String response) {
					if (null != response && !response.equals("")) {
						// Code 1 shows success and code 1001 triggers a re-login; any other code,
						// or an empty response, is silently ignored.
						int code = EduolGetUtil.ReJsonStr(response);
						if (code == 1) {
							BUG.ShowMessage(contxt, "设置成功!", 0);
						}else if (code==1001) {
							EduolGetUtil.loginLoad(contxt,new LoginRefreshListener() {
								@Override
								public void RefreshView() {
									// After re-login this retries with the same value and the same
									// user, and it can repeat if the server answers 1001 again.
									SeteditInfoxl(contxt,edutongtxt);
								}
							});
						}
					}
				}
			});

		}
	}

	
	
	 public class OnclickXl implements View.OnClickListener {
		String xlstr="";
		
		public void onClick(View v) {
			Button item = (Button) v;
			// The button's visible label is the value sent to the server.
			xlstr=item.getText().toString();
			// The stored account is read fresh on every click, so a login completed between clicks
			// takes effect.
			user = LocalityDataUtil.getInstance().getAccount();
			if(user==null){
				SweetAlertDialogNew.OnSweetClickListener yhlistener = new SweetAlertDialogNew.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialogNew sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				};  			
				 new com.lxj.xpopup.XPopup.Builder(context).asCustom(EduolGetUtil.EduAlertDialog(context, "您需要登录，才能设置学历哦！", "关闭", "登录",yhlistener,new SweetAlertDialogNew.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialogNew sweetAlertDialog) {
							// Request code 10 lets the host Activity tell this login result apart
							// in onActivityResult.
							context.startActivityForResult(new Intent(ContextUtil.getContext(), LoginAct.class), 10);
							sweetAlertDialog.dismiss();
						}
					})).show();
			}else{
				SeteditInfoxl(context,xlstr);
			}

			// The sheet is dismissed in both branches, so the login prompt appears with no sheet
			// behind it.
			XuePopWindows.this.dismiss();
		}
	} 
}
