/*
 * Shows a payment-result screen for WeChat pay callbacks and routes the user after a successful
 * payment. onCreate inflates the layout, makes the back view finish the activity, and passes the
 * intent to an IWXAPI handle that calls back onResp. On success it toasts, sets the status text
 * and reloads login data through EduolGetUtil.loginLoad. A choice popup appears only once that
 * listener's RefreshView runs. On cancel it toasts and finishes.
 */
package com.ixtavel.eduol.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.ui.activity.home.HomeMyCourseAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Passed to createWXAPI in onCreate as the WeChat app id.
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";//输入微信appid

	View backView;
	TextView payStatusText;

    IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_wxpay);
		backView = findViewById(R.id.wxpay_back);
		// Both views are looked up before handleIntent runs, since onResp writes payStatusText and
		// may be called from inside that call.
		payStatusText = (TextView) findViewById(R.id.wxpay_txt);

		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WXPayEntryActivity.this.finish();
			}
		});

		wxApi = WXAPIFactory.createWXAPI(this, APP_ID);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	/**
	 * 微信支付，支付结果监听
	 */
	@Override
	public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Codes other than 0 and -2, such as -1, match no case, so the screen stays open with
			// its layout text and only the back view closes it.
			switch (baseResp.errCode) {
				case 0:{
					BUG.showToast(getString(R.string.mian_pay_success));
					payStatusText.setText(getString(R.string.mian_pay_success));

					// The popup is built inside RefreshView, so the screen stays open with the
					// success text until the login reload calls back.
					EduolGetUtil.loginLoad(WXPayEntryActivity.this, new LoginRefreshListener() {
						@Override
						public void RefreshView() {
							XPopup.Builder popupBuilder = new XPopup.Builder(WXPayEntryActivity.this);
							// The first listener dismisses the dialog and finishes. The second
							// opens HomeMyCourseAct and then finishes, so this screen is gone from
							// the back stack either way.
							popupBuilder.asCustom(EduolGetUtil.EduAlertDialog(WXPayEntryActivity.this,
									getString(R.string.home_prjec_pay_success),
									getString(R.string.push_close),
									getString(R.string.confirm), new SweetAlertDialogNew.OnSweetClickListener() {

										@Override
										public void onClick(SweetAlertDialogNew sweetAlertDialog) {
											sweetAlertDialog.dismiss();
											WXPayEntryActivity.this.finish();
										}
									},
									new SweetAlertDialogNew.OnSweetClickListener() {

										@Override
										public void onClick(SweetAlertDialogNew sweetAlertDialog) {
											startActivity(new Intent(WXPayEntryActivity.this, HomeMyCourseAct.class));
											WXPayEntryActivity.this.finish();
										}
									}
							)).show();
						}
					});
					break;
				}
				case -2:{
					payStatusText.setText("暂时不支付！");
					Toast.makeText(WXPayEntryActivity.this, "取消支付！", Toast.LENGTH_SHORT).show();

					WXPayEntryActivity.this.finish();
					break;
				}

			}
		}
	}
}
