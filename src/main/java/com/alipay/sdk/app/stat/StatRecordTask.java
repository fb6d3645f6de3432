/*
 * Background task that uploads one statistics record through StatRequest, first retrying a record
 * left over from an earlier failed upload. A single preference entry holds at most one pending
 * record. It is cleared once a retry gets a non-null reply and overwritten when the new upload
 * throws IOException. Every other error in either step is swallowed, so run never throws.
 */
package com.alipay.sdk.app.stat;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.payment.sdk.net.request.StatRequest;
import app.payment.sdk.util.PrefsHelper;

import java.io.IOException;

final class StatRecordTask implements Runnable {
    final Context  context;
    final String   statData;

    StatRecordTask(Context context, String statData) {
        this.context = context;
        this.statData = statData;
    }

    @Override
    public final void run() {
        StatRequest record = new StatRequest();

        try {
            String unRecordStat = PrefsHelper.getString(context, "alipay_cashier_statistic_record"); // 上次未记录的 stat

            // 之前有未记录的stat，先尝试记录
            if (!TextUtils.isEmpty(unRecordStat)) {
                // A null reply keeps the pending record for a later run.
                if (record.send(context, unRecordStat) != null) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .remove("alipay_cashier_statistic_record").commit(); // 记录成功，清除
                }
            }
        } catch (Throwable e) {
            // to do nothing
        }

        try {
            if (!TextUtils.isEmpty(statData)) // 该次需要新增stat
            {
                // A failure in the retry above never stops this new upload.
                record.send(context, statData);
            }
        } catch (IOException e) { // 记录异常 缓存持久化，下次记录
            // Replaces any record still pending, so only the latest failed one is kept.
            PrefsHelper.putString(context, "alipay_cashier_statistic_record", statData);
        } catch (Throwable e) {
            // to do nothing
        }
    }
}
