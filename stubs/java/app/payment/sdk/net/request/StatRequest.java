// Stand-in for the Alipay SDK's statistics request (an internal of the payment SDK, which cannot be had
// here). No Alipay server is reachable, so every send fails as a lost connection would.
package app.payment.sdk.net.request;

import android.content.Context;

import java.io.IOException;

public class StatRequest {

    public Object send(Context context, String statData) throws IOException {
        throw new IOException("no payment statistics server");
    }
}
