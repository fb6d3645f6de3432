/*
 * Handles WeChat open SDK callbacks in an activity built on the Umeng WeChat callback activity.
 * onCreate and onNewIntent both pass the launching intent to one IWXAPI handle, which calls back
 * onResp. A pay response is logged in full as JSON, shows a toast for success or error, and then
 * the activity finishes; any other response type finishes it at once.
 */
package com.ixtavel.eduol.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;

import com.ixtavel.eduol.util.message.BUG;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI wxApi;

    private String appId ="";

    


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handle made here is reused by onNewIntent, so it has to exist before a new intent
        // arrives; handleIntent dispatches to onReq or onResp on this object.
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the running activity is
        // reused instead of recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 支付结果返回
     */
    @Override
    public void onResp(BaseResp baseResp) {
        BUG.LOG("onPayFinish, errCode = " + new Gson().toJson(baseResp), 2);
        // Codes 0, -1 and -2 are success, error and user cancel, as the log texts say; any other
        // errCode matches no case and still reaches finish.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case 0:
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    BUG.LOG("onResp: resp.errCode = 0   支付成功", 2);
                    // The cast relies on the pay-type check above, which keeps this branch to pay
                    // responses.
                    String payData = ((PayResp) baseResp).extData;
                    if (payData.equals("OnLinePaymentActivity")) {//判断支付的接口是从哪个界面发起的
                    }
                    break;
                case -1:
                    Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
                    BUG.LOG("onResp: resp.errCode = -1  支付错误", 2);
                    String payData1 = ((PayResp) baseResp).extData;
                    if (payData1.equals("OnLinePaymentActivity")) {//判断支付的接口是从哪个界面发起的
                    }
                    break;
                case -2:
                    BUG.LOG("onResp: resp.errCode = -2  用户取消", 2);
                    String payData2 = ((PayResp) baseResp).extData;
                    if (payData2.equals("OnLinePaymentActivity")) {//判断支付的接口是从哪个界面发起的
                    }
                    break;
            }
            finish();
        } else
            finish();
    }


}
