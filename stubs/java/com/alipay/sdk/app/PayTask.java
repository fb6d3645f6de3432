// Stand-in for the Alipay SDK's cashier call (com.alipay.sdk.app.PayTask), which no registry serves and
// which needs the Alipay app or its web cashier. Neither can be reached here, so no order is ever paid:
// every call answers "4000" (order not paid), as the SDK does when a payment fails.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers as the SDK does: resultStatus, memo and result. Like the real call it blocks, so it is
     * called off the main thread.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("memo", "订单支付失败");
        result.put("result", "");
        return result;
    }
}
