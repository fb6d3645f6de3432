/*
 * Shows the selected package's name, price, coin discount and total, and lets the user pick one of
 * two payment channels. It then asks the server to open an order and hands the returned data to
 * the matching payment SDK. initData must have set selItem and xkwMoney before toPay runs, because
 * the order parameters reuse them. payCallback reads payWeixin when the answer arrives, not when
 * the request was sent, so the box checked at that moment decides which SDK parses the order.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.api.OrderApi;
import com.ixtavel.eduol.api.impl.OrderApiImpl;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.ui.activity.home.HomeMyCourseAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单：the package passed in through the "selItem" extra, the coins that may be used on it and
 * the payment (WeChat Pay or Alipay). The server opens the order; it stays unpaid until the payment
 * provider reports it paid. WeChat's answer arrives at wxapi.WXPayEntryActivity.
 */
public class PersonalConfirmActivity extends BaseActivity {
    @BindView(R.id.confirm_name)
    TextView confirm_name;
    @BindView(R.id.confirm_price)
    TextView confirm_price;
    @BindView(R.id.confirm_xkb)
    TextView confirm_xkb;
    @BindView(R.id.confirm_total)
    TextView confirm_total;
    @BindView(R.id.confirm_pay_wx)
    CheckBox confirm_pay_wx;
    @BindView(R.id.confirm_pay_zfb)
    CheckBox confirm_pay_zfb;
    @BindView(R.id.confirm_state)
    TextView confirm_state;
    Item selItem;
    User account;
    /**
     * Stays 0 when there is no account or the item has no percent, so the full price is shown and
     * sent.
     */
    int xkwMoney;// 可抵用的学考币
    /**
     * WeChat Pay is the default channel; OnClick keeps the two check boxes in step with this flag.
     */
    boolean payWeixin = true;
    OrderApi orderApi = new OrderApiImpl();

    @Override
    protected int getLayoutId() {
        return R.layout.personal_confirm_activity;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        selItem = (Item) getIntent().getSerializableExtra("selItem");
        account = LocalityDataUtil.getInstance().getAccount();
        // A missing extra closes the screen at once; the return keeps the lines below from
        // dereferencing a null item.
        if (selItem == null) {
            finish();
            return;
        }
        confirm_name.setText(selItem.getKcname() + "（" + selItem.getKcValid() + "天）");
        confirm_price.setText("¥" + selItem.getDisPrice());
        // coins may cover at most the item's percentage of the discounted price, and no more than
        // the user holds
        if (account != null && selItem.getXkwMoneyPercent() != null) {
            // If the percent is 0.1 and the price 199, the product 19.9 is cast down to 19. With
            // 50 coins held the discount is 19, and with 10 held it is 10.
            xkwMoney = Math.min((int) (selItem.getXkwMoneyPercent() * selItem.getDisPrice()), account.getXkwMoney());
        }
        confirm_xkb.setText("学考币抵用¥-" + xkwMoney);
        // Subtracts the same xkwMoney that toPay later sends, so the shown total and the order's
        // coin amount agree.
        confirm_total.setText("¥" + (selItem.getDisPrice() - xkwMoney) + ".0");
    }

    @OnClick({R.id.main_top_back, R.id.confirm_pay_wx, R.id.confirm_pay_zfb, R.id.confirm_pay_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.confirm_pay_wx:
            case R.id.confirm_pay_zfb:
                // Both boxes share one case: the clicked id picks the channel and the two boxes
                // are set to opposite states. Exactly one stays checked, even when the user taps a
                // box that was already checked and the tap unchecks it.
                payWeixin = v.getId() == R.id.confirm_pay_wx;
                confirm_pay_wx.setChecked(payWeixin);
                confirm_pay_zfb.setChecked(!payWeixin);
                break;
            case R.id.confirm_pay_btn:
                toPay();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the order on the server for the chosen channel. WeChat Pay needs the WeChat app.
     */
    private void toPay() {
        // The checks run in order and each returns early: no account, then WeChat missing for a
        // WeChat payment, then no network. A request is sent only when all three pass.
        if (account == null) {
            EduolGetUtil.Toastpop(this, getString(R.string.person_vip));
            return;
        }
        if (payWeixin && !EduolGetUtil.isWeixinAvilible(this)) {
            BUG.showToast(this, getString(R.string.toast_insert_wechat));
            return;
        }
        if (!EduolGetUtil.isNetWorkConnected(this)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("itemsId", "" + selItem.getId());
        params.put("userId", "" + account.getId());
        // All three values are sent as strings; xkwMoney is the same amount shown as the discount.
        params.put("xkwMoney", "" + xkwMoney);
        // The channel picks the endpoint, and the one shared payCallback handles the answer for
        // both channels.
        orderApi.submitFormRequest(payWeixin ? BcdStatic.WeiXinPay : BcdStatic.ZhiFuBaoPay, params, payCallback);
    }

    /**
     * Kept in a field and shared by both channels. onError shows the same text as a rejected
     * order, so a transport failure and a refusal look alike to the user.
     */
    OkHttpClientManager.ResultCallback<String> payCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            confirm_state.setText("订单提交失败，请稍后重试");
        }

        @Override
        public void onResponse(String response) {
            // A null body, or one for which ReJsonStr does not return 1, stops here, so no payment
            // SDK is started.
            if (response == null || EduolGetUtil.ReJsonStr(response) != 1) {
                confirm_state.setText("订单提交失败，请稍后重试");
                return;
            }
            // Any JSON error lands in the catch and shows the same failure text, including a key
            // missing from weixinPay's getString calls or a missing orderStr.
            try {
                // Both channels read their fields from the object built from ReJsonVtr's result,
                // not from the whole response.
                JSONObject order = new JSONObject(EduolGetUtil.ReJsonVtr(response));
                if (payWeixin) {
                    weixinPay(order);
                } else {
                    aliPay(order.getString("orderStr"));
                }
            } catch (Exception e) {
                confirm_state.setText("订单提交失败，请稍后重试");
            }
        }
    };

    private void weixinPay(JSONObject order) throws Exception {
        // The API object is created and registered with the app id before sendReq. The seven
        // PayReq fields are copied as they are from the server's keys.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, BcdStatic.AppointmentStr);
        wxApi.registerApp(BcdStatic.AppointmentStr);
        PayReq req = new PayReq();
        req.appId = order.getString("appid");
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        req.packageValue = order.getString("package");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        req.sign = order.getString("sign");
        // The result comes back through WXPayEntryActivity.
        if (!wxApi.sendReq(req)) {
            BUG.showToast(this, getString(R.string.toast_insert_wechat));
        }
    }

    /**
     * The Alipay cashier blocks, so it runs off the main thread; its answer is shown on it.
     */
    private void aliPay(final String orderStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the cashier returns. The true argument asks it to show its
                // loading view, and result is final so the UI runnable can read it.
                final Map<String, String> result = new PayTask(PersonalConfirmActivity.this).payV2(orderStr, true);
                // Needed because confirm_state and the toast must be touched on the main thread,
                // not on this worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPayResult(result);
                    }
                });
            }
        }).start();
    }

    /**
     * resultStatus 9000 is paid: the account is reloaded (its order) and my courses opens. Any
     * other status leaves the order unpaid.
     */
    private void showPayResult(Map<String, String> result) {
        // The constant is compared first, so a missing resultStatus gives false instead of a
        // NullPointerException and falls to the unpaid branch.
        if ("9000".equals(result.get("resultStatus"))) {
            confirm_state.setText(getString(R.string.mian_pay_success));
            // Opening my courses and closing this screen wait for the account reload's callback,
            // so both happen only after loginLoad reports back.
            EduolGetUtil.loginLoad(this, new LoginRefreshListener() {
                @Override
                public void RefreshView() {
                    startActivity(new Intent(PersonalConfirmActivity.this, HomeMyCourseAct.class));
                    finish();
                }
            });
        } else {
            // Reached for any status other than 9000, or none at all. memo is appended as it is,
            // so a missing memo shows as the text null.
            confirm_state.setText("订单未支付：" + result.get("memo"));
            BUG.showToast(this, "订单未支付");
        }
    }
}
