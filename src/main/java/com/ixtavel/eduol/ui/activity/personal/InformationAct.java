/*
 * Lets the signed-in user edit their profile. The form is filled from the locally stored account,
 * the edited fields are checked on save, and they are posted with a token to the edit-user
 * endpoint. Clicked copies the trimmed inputs into fields, and submitInfo builds a sorted
 * parameter map from those fields and the stored user. When the reply arrives, resultCallback
 * reads the same fields back. On success it rewrites the stored account, posts a refresh event on
 * EventBus and closes the screen; otherwise it cancels the progress dialog and the form stays
 * open.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.UserApi;
import com.ixtavel.eduol.api.impl.UserApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.anim.TouchDark;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class InformationAct extends BaseActivity{

	@BindView(R.id.edit_back)
	TextView edit_back;
	@BindView(R.id.edit_topname)
	TextView edit_topname;
	@BindView(R.id.edit_preservation)
	TextView edit_preservation;
	@BindView(R.id.edit_ipnumber)
	EditText edit_ipnumber;
	@BindView(R.id.edit_nickname)
	EditText edit_nickname;
	@BindView(R.id.edit_phone)
	EditText edit_phone;
	@BindView(R.id.edit_qq)
	EditText edit_qq;
	@BindView(R.id.edit_emailAddress)
	EditText edit_emailAddress;
	@BindView(R.id.edit_zsName)
	EditText edit_zsName;
	@BindView(R.id.edit_idCard)
	EditText edit_idCard;
	
	/**
	 * Handles both bound views. On save, the checks run in a fixed order and stop at the first one
	 * that fails, so fields after it are not checked.
	 */
	@OnClick({R.id.edit_back, R.id.edit_preservation})
	void Clicked(final View v){
		if(v.getId() == R.id.edit_back){
			finish();
		}else if(v.getId() == R.id.edit_preservation){
			// The trimmed values go into fields rather than locals because resultCallback copies
			// them into currentUser after the server confirms the change.
			nickName = edit_nickname.getText().toString().trim();
			phone = edit_phone.getText().toString().trim();
			qq = edit_qq.getText().toString().trim();
			email = edit_emailAddress.getText().toString().trim();
			fullName = edit_zsName.getText().toString().trim();
			idCard = edit_idCard.getText().toString().trim();
			// Nickname and phone are required. Each of the four other fields passes when it is
			// empty or when its check accepts it; for example, an empty QQ with a valid email
			// still reaches submitInfo.
			if (EduolGetUtil.checkUsername(this, nickName) && EduolGetUtil.checkIphone(this, phone)) {
				if(qq.equals("") || (!qq.equals("") && EduolGetUtil.checkQQ(this, qq))){
					if(email.equals("") || (!email.equals("") && EduolGetUtil.isEmail(this, email))){
						if(fullName.equals("") || (!fullName.equals("") && EduolGetUtil.checkFullname(this, fullName))){
							if(idCard.equals("") || (!idCard.equals("") && EduolGetUtil.isidCard(this, idCard))){
								submitInfo();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Built in initData with the saving text, shown by submitInfo after the request is posted, and
	 * cancelled by both callback paths.
	 */
	SpotsDialog progressDialog;
	String savingText;
	String failureText;
	String successText;

	/**
	 * Set by showUserInfo from local storage. submitInfo reads its account and id, and the success
	 * path writes the edits back into it before storing it again.
	 */
	User currentUser;
	
	String nickName;
	String phone;
	String qq;
	String email;
	String fullName;
	String idCard;
	
	/**
	 * Replaced with a new map on every submit.
	 */
	Map<String, String> params = null;

	UserApi apiService = new UserApiImpl();

	@Override
	protected int getLayoutId() {
		return R.layout.eduol_editinfor;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Loaded before the dialog is built because the dialog needs the saving text.
		savingText = getResources().getString(R.string.edit_preservation);
		successText = getResources().getString(R.string.edit_sucess);
		failureText = getResources().getString(R.string.edit_failure);
		progressDialog = new SpotsDialog(this, savingText);

		edit_topname.setText("修改个人信息");
		edit_preservation.setOnTouchListener(new TouchDark(R.color.eduol_ji_bgcolor));

		showUserInfo();
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	/**
	 * Receives the reply to the edit request posted by submitInfo.
	 */
	OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
			BUG.ShowMessage(InformationAct.this, failureText, Toast.LENGTH_SHORT);
			progressDialog.cancel();
		}
		@Override
		public void onResponse(String response) {
			// A null or empty reply shows no message, but the dialog is still cancelled below.
			if (response != null && !response.equals("")) {
				// 解析返回的状态码
				int result = EduolGetUtil.ReJsonStr(response);
				// Only status 1 saves. Status 1002 shows the failure text, and any other status
				// only closes the dialog, leaving the form open.
				if (result == 1) {//成功
					currentUser.setNickName(nickName);
					currentUser.setPhone(phone);
					currentUser.setQq(qq);
					currentUser.setEmail(email);
					currentUser.setFullName(fullName);
					currentUser.setIdCard(idCard);
					// The stored entry is cleared before the updated user is written. The refresh
					// event that follows lets listeners such as MineFragment reload the header.
					LocalityDataUtil.getInstance().Clearn("Emaccount");
					LocalityDataUtil.getInstance().setAccount(currentUser);
					org.greenrobot.eventbus.EventBus.getDefault().post(new com.ixtavel.eduol.entity.event.MessageEvent(BcdStatic.EVENTBUS_TYPE_REFRESH, null));
					BUG.ShowMessage(InformationAct.this, successText, Toast.LENGTH_SHORT);
					finish();
				}else if (result == 1002){
					BUG.ShowMessage(InformationAct.this, failureText, Toast.LENGTH_SHORT);
				}
			}
			progressDialog.cancel();
		}
	};

	/**
	 * 显示用户信息
	 */
	public void showUserInfo() {
		// 获取用户
		currentUser = LocalityDataUtil.getInstance().getAccount();
		// With no stored account, every field keeps the text it has in the layout.
		if (currentUser != null) {
			// 账号
			edit_ipnumber.setText(currentUser.getAccount());
			// 昵称
			edit_nickname.setText(currentUser.getNickName());
			// 电话
			edit_phone.setText(currentUser.getPhone());
			// QQ
			edit_qq.setText(currentUser.getQq());
			// 邮箱
			edit_emailAddress.setText(currentUser.getEmail());
			// 姓名
			edit_zsName.setText(currentUser.getFullName());
			// 身份证号
			edit_idCard.setText(currentUser.getIdCard());

		}
	}
	
	/**
	 * Takes the account and id from currentUser, so it relies on showUserInfo having found a
	 * stored user.
	 */
	public void submitInfo() {
        // The comparator matches String.compareTo, so the map iterates as account, email,
        // fullName, id, idCard, nickName, phone, qq.
        params = new TreeMap<String, String>(new Comparator<String>() {
			@Override
			public int compare(String arg1, String obj2) {
				return arg1.compareTo(obj2);
			}
		});

		params.put("account", currentUser.getAccount());
		params.put("nickName", nickName);
		params.put("phone", phone);
		// The id is turned into a string by concatenating it with an empty string.
		params.put("id", currentUser.getId() + "");
		params.put("qq", qq+"");
		params.put("email", email);
		params.put("fullName", fullName);
		params.put("idCard", idCard);

		apiService.postWithToken(BcdStatic.EduEditUserMeth,params, resultCallback);
		// The dialog is shown right after the request is posted, and resultCallback cancels it on
		// either outcome.
		progressDialog.show();
	}

}
