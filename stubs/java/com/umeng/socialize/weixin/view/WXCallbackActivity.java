// Stand-in for the Umeng share SDK (com.umeng.socialize), not served by Maven Central: the base of the WeChat callback screen, on the served WeChat SDK.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * No share is ever handed to WeChat here, so a request or response that reaches this screen only
 * closes it; the subclass handles its own intents (pay results).
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
