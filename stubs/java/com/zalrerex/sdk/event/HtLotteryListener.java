// Stand-in for the live SDK's lottery listener (com.zalrerex.sdk.event), which the tree lacks.
package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.LotteryResult;

/**
 * The teacher starts a lottery, then stops it with its result.
 */
public interface HtLotteryListener {
    void lotteryStart();

    void lotteryStop(LotteryResult lotteryResult);
}
