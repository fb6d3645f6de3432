/*
 * Handles a tap on a download row outside select mode. It reads the task's status from
 * FileDownloader and then pauses the task, restarts it through the adapter's restartDownload, or
 * opens a confirm dialog whose delete button calls the adapter's deleteCache. Each instance holds
 * the adapter, the row's VideoCacheT and its status TextView, and the dialog listener classes read
 * adapter and cacheT from it. A loading dialog is shown at the start and dismissed after the
 * chosen branch runs.
 */
package com.ixtavel.eduol.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.ui.DialogUtil;
import com.lxj.xpopup.XPopup;

class DownloadToggleListener implements View.OnClickListener {

    /**
     * Package-visible so the dialog listeners can reach adapter and cacheT through them.
     */
    final  CacheDownloadAdapter adapter;
    final VideoCacheT cacheT;
    final TextView tvText;

    DownloadToggleListener(final CacheDownloadAdapter adapter, final VideoCacheT cacheT, final TextView tvText2) {
        this.adapter = adapter;
        this.cacheT = cacheT;
        this.tvText = tvText2;
    }

    @Override
    public void onClick(final View view) {
        // A tap after the activity starts finishing does nothing, not even the loading dialog.
        if (adapter.activity.isFinishing()) return;
        DialogUtil.showLoadingDialog(adapter.activity);
        final Context context = view.getContext();
        // section_down_frame_id must parse as an int; it is the task id for every FileDownloader
        // call below.
        final int ID = Integer.parseInt(cacheT.getSection_down_frame_id());

        byte status = FileDownloader.getImpl().getStatusIgnoreCompleted(ID);
        // Status 1 restarts the download only when pause(ID) returns 0. Otherwise the row reads
        // paused.
        if (status == 1) {
            tvText.setText(context.getString(R.string.main__paused));
            if (FileDownloader.getImpl().pause(ID) == 0) {
                FileDownloader.getImpl().clear(Integer.parseInt(cacheT.getSection_down_frame_id()), "");
                tvText.setText(context.getString(R.string.main__pending));
                adapter.restartDownload(cacheT);
            } else {
                tvText.setText(context.getString(R.string.main__paused));
            }
        } else if (status == 6) {
            // Statuses 6 and 3 are paused in place; if the task carries the adapter's listener,
            // its paused callback then also saves the offset and sets the row text.
            tvText.setText(context.getString(R.string.main__paused));
            FileDownloader.getImpl().pause(ID);
        } else if (status == 3) {
            tvText.setText(context.getString(R.string.main__paused));
            FileDownloader.getImpl().pause(ID);
        } else if (status == -2) {
            // Status -2 starts a new task through restartDownload rather than resuming the old
            // one.
            tvText.setText(context.getString(R.string.main__downloading));
            adapter.restartDownload(cacheT);
        } else if (status == -1) {
            // Confirm deletes and re-downloads through deleteCache; cancel only closes the dialog.
            new XPopup.Builder(context)
                    .asCustom(EduolGetUtil.EduAlertDialog(context, context.getString(R.string.main__notknow_error_download), context.getString(R.string.cancel), context.getString(R.string.confirm),
                            // 取消删除下载
                            new NotKnowErrorDismissListener(this), new NotKnowErrorDeleteListener(this)))
                    .show();
        } else if (status == -4) {
            new XPopup.Builder(context)
                    .asCustom(EduolGetUtil.EduAlertDialog(context, context.getString(R.string.cache_down_load_again), context.getString(R.string.cancel), context.getString(R.string.confirm),
                            new AgainDismissListener(this), new AgainDeleteListener(this)))
                    .show();
        } else if (status == 5) {
            // Only the text changes here; updateStatusText restarts the task when the row is next
            // bound in this status.
            tvText.setText(context.getString(R.string.main__retrying_connect_resource));
        } else if (status == 0) {
            // 重新下载
            adapter.restartDownload(cacheT);
            tvText.setText(context.getString(R.string.main__downloading));
        } else {
            // 未知错误 重置下载
            tvText.setText(BaseApplication.getInstance().getString(R.string.cache_down_error_1));
            // Any status not handled above, including 2, 4 and -3, which updateStatusText shows as
            // getting resource or completed, ends here: the row shows the generic error text and
            // the same dialog as status -1 is offered.
            new XPopup.Builder(context).asCustom(EduolGetUtil.EduAlertDialog(context, context.getString(R.string.main__notknow_error_download), context.getString(R.string.cancel), context.getString(R.string.confirm),
                            // 取消删除下载
                            new UnknownErrorDismissListener(this), new UnknownErrorDeleteListener(this)))
                    .show();
        }
        // Runs as soon as the branch returns; the popups shown above are not waited for.
        DialogUtil.dismissLoadingDialog();
    }
}
