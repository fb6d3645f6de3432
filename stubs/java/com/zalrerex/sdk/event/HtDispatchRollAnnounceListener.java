// Stand-in for the live SDK's scrolling-announcement listener (com.zalrerex.sdk.event), which the tree lacks.
package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.RollEntity;

public interface HtDispatchRollAnnounceListener {
    void receiveRollAnnounce(RollEntity rollEntity);
}
