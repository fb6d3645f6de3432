/*
 * Backs a list of cached video sections loaded from DBManager.SelectAllByDownLoad and draws each
 * row's progress and status from FileDownloader. Rows are inflated once per download URL and kept
 * in itemViews, so the shared downloadListener can find a row by task URL and update it in place.
 * When no row matches, the listener reloads the list instead. Binding a row reads the task's
 * status and, depending on it, may re-attach downloadListener to the existing task, restart the
 * task or mark it complete in the database. In select mode a row tap toggles its checkbox, and
 * checks are reported with the selectedItems list through OnItemSelectListener; otherwise a tap
 * goes to DownloadToggleListener.
 */
package com.ixtavel.eduol.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.listener.FileDownloadLIsteners;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.database.FileDownloadDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CacheDownloadAdapter extends BaseAdapter {
    /**
     * Package-visible so DownloadToggleListener can check isFinishing and show its loading dialog
     * on it.
     */
    Activity activity;
    /**
     * Static, so every adapter instance shares it and each constructor call replaces it; every use
     * calls Open() first.
     */
    private static DBManager dbManager;
    /**
     * Rows in query order; loadDownloadList replaces the whole list, and positions index both this
     * list and checkedStates.
     */
    private List<VideoCacheT> videoList;
    /**
     * Static position-to-checked map shared by all instances; getView reads it to set each
     * checkbox, treating a missing key as unchecked.
     */
    static HashMap<Integer, Boolean> checkedStates;
    private LoadingHelper loadingHelper;
    /**
     * Called without a null check whenever a checkbox change is reported, so it must be set before
     * checks can happen.
     */
    private OnItemSelectListener itemSelectListener;


    /**
     * One inflated row per download URL, in insertion order, removed only under an empty URL.
     * getView reuses these instead of convertView, and the download callbacks look rows up by
     * task.getUrl().
     */
    private Map<String, View> itemViews = new LinkedHashMap<>();
    /**
     * Items checked since the last reset; handed by reference to the select listener and replaced
     * by setSelectedItems.
     */
    private List<VideoCacheT> selectedItems = new ArrayList<>();
    /**
     * Set true by setSelectedItems and back to false by a row tap in select mode.
     */
    private boolean ignoreCheckChanges = false; // 添加标志来标识是否忽略 CheckBox 的选择变化

    /**
     * Read only while binding, so a change shows after the next getView, for example after
     * refreshList or notifyDataSetChanged.
     */
    public boolean selectMode = false;

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
    /**
     * FileDownloader's own task database, fetched last in the constructor; every use checks it for
     * null.
     */
    private FileDownloadDatabase downloadService;

    /**
     * Single listener attached to every task this adapter starts or re-binds; each callback maps a
     * task to its row through task.getUrl() and itemViews.
     */
    public FileDownloadLIsteners downloadListener = new FileDownloadLIsteners() {
        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            // Callbacks are ignored unless task.getListener() is this very listener instance, so other tasks
            // leave these rows alone.
            if (task.getListener() != downloadListener) {
                return;
            }
            setItemStatus(task, BaseApplication.getInstance().getString(R.string.main__getting_resource));
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            // Shows the same getting-resource text as started once the connection is made.
            setItemStatus(task, BaseApplication.getInstance().getString(R.string.main__getting_resource));
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            if (task.getListener() != downloadListener) {
                return;
            }
            // Saves the paused byte offset into FileDownloader's database before the row text
            // changes, when that database was obtained.
            if (downloadService != null) {
                downloadService.updatePause(task.getId(), soFarBytes);
            }
            setItemStatus(task, BaseApplication.getInstance().getString(R.string.main__paused));
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            if (task.getListener() != downloadListener) {
                return;
            }
            setItemStatus(task, BaseApplication.getInstance().getString(R.string.main__waiting));
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            if (task.getListener() != downloadListener) {
                return;
            }
            String url = task.getUrl();
            // A task whose row was never bound falls to the else branch and triggers a list
            // reload.
            View view = itemViews.get(url);
            if (view != null) {
                // Child views are looked up on each callback because itemViews stores only each
                // row's root View.
                ProgressBar pbProgress = (ProgressBar) view.findViewById(R.id.pbProgress);
                TextView tvDownloadSize = (TextView) view.findViewById(R.id.tvDownloadSize);
                TextView tvTotalSize = (TextView) view.findViewById(R.id.tvTotalSize);
                TextView tvPercent = (TextView) view.findViewById(R.id.tvPercent);
                TextView tvText = (TextView) view.findViewById(R.id.tvText);
                // 最大值
                double temp = totalBytes;
                temp = temp / Integer.MAX_VALUE;

                if (temp > 1) {
                    totalBytes = Integer.MAX_VALUE;
                    soFarBytes = (int) (soFarBytes / temp);
                }
                pbProgress.setMax(totalBytes);
                pbProgress.setProgress(soFarBytes);
                // Sizes are shown in MB rounded to two decimals: 3,500,000 bytes is 3.3378 MB,
                // times 100 rounds to 334, giving "3.34M/"; against a 10,485,760-byte total shown
                // as "10.0M", the percent line reads "33%".
                temp = soFarBytes / 1024f / 1024f;
                double totalTemp = totalBytes / 1024f / 1024f;
                tvDownloadSize.setText(Math.round(temp * 100) / 100f + "M/");
                tvTotalSize.setText(Math.round(totalTemp * 100) / 100f + "M");
                // When both byte counts are 0, the division gives NaN, and Math.round(NaN) is 0,
                // so the row shows "0%".
                tvPercent.setText((int) Math.round(temp / totalTemp * 100) + "%");
                // The speed from task.getSpeed() is rounded to two decimals and suffixed KB/s; the
                // same string is also stored as tvText's tag.
                String text = Math.round(task.getSpeed() * 100) / 100f + "KB/s";
                tvText.setText(text);
                tvText.setTag(text);
            } else {
                // No row for this URL: reloads from the database without resetting checks, so the
                // next getView pass can create it.
                refreshList(false);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (task.getListener() != downloadListener) {
                return;
            }

            // EduolGetUtil.DownloadError turns the error cause into a code; codes not listed in
            // the switch keep the default text set below.
            Integer DownloadError = EduolGetUtil.DownloadError(task.getErrorCause());
            String msg = BaseApplication.getInstance().getString(R.string.cache_down_error_1);

            switch (DownloadError) {
                case -1:
                    msg = BaseApplication.getInstance().getString(R.string.cache_down_error_1);
                    break;
                case 1:
                    msg = BaseApplication.getInstance().getString(R.string.cache_down_error1);
                    break;
                case 2:
                    msg = BaseApplication.getInstance().getString(R.string.cache_down_error2);
                    break;
                // Codes 3 and 4 share one message.
                case 3:
                    msg = BaseApplication.getInstance().getString(R.string.cache_down_error34);
                    break;
                case 4:
                    msg = BaseApplication.getInstance().getString(R.string.cache_down_error34);
                    break;
                case 5:
                    msg = BaseApplication.getInstance().getString(R.string.cache_down_error5);
                    break;
            }
            // The message goes both to the row's status line and to a toast.
            setItemStatus(task, msg);
            BUG.showToast(msg);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (task.getListener() != downloadListener) {
                return;
            }
            // The toast shows the file name in 《》 brackets before the completed text.
            BUG.showToast("《" + task.getFilename() + "》" + BaseApplication.getInstance().getString(R.string.main__download_completed));
            dbManager.Open();
            // Marks the section complete by its URL, then reloads the list and resets every
            // checkbox to unchecked.
            dbManager.UpdateBySectionDownUrl(task.getUrl());
            refreshList(true);
        }
    };

    /**
     * The steps run in order: dbManager must be set before loadDownloadList reads from it, and
     * videoList must be loaded before resetCheckedStates sizes checkedStates from it.
     */
    public CacheDownloadAdapter(Activity activity, OnItemSelectListener mOnItemSelectListener, LoadingHelper lohelper, DBManager dbManager) {
        this.activity = activity;
        this.itemSelectListener = mOnItemSelectListener;
        this.loadingHelper = lohelper;
        this.dbManager = dbManager;
        loadDownloadList();
        resetCheckedStates();
        downloadService = com.liulishuo.filedownloader.download.CustomComponentHolder.getImpl().getDatabaseInstance();
    }

    /**
     * Select-mode row tap: clears ignoreCheckChanges first so that the checkbox change it causes
     * is reported to itemSelectListener, then flips the checkbox.
     */
    private void setupSelectClick(View lnlyDownloadItem, final CheckBox cbSelect) {
        lnlyDownloadItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ignoreCheckChanges = false;
                // 切换复选框的选择状态
                if (!cbSelect.isChecked()) {
                    cbSelect.setChecked(true);
                } else {
                    cbSelect.setChecked(false);
                }
            }
        });
    }

    /**
     * Sets the status line for a byte status taken from FileDownloader.getImpl().getStatusIgnoreCompleted(id). Statuses not listed leave the
     * text unchanged. Status 5 restarts the download during binding, so every rebind in that state
     * calls restartDownload. Statuses 4 and -3 write completion to the DB on every bind.
     */
    private void updateStatusText(VideoCacheT cacheT, TextView tvDownloadSize, TextView tvText, Context context,byte status) {
        // Statuses 1, 6 and 3 re-attach downloadListener to the existing task through
        // replaceListener, so its later callbacks pass the identity check in downloadListener.
        if (status == 1) {
            // A 0 result from replaceListener leaves the row reading paused; any other result
            // reads pending.
            if (FileDownloader.getImpl().replaceListener(Integer.parseInt(cacheT.getSection_down_frame_id()), downloadListener) == 0) {
                tvText.setText(context.getString(R.string.main__paused));
            } else {
                tvText.setText(context.getString(R.string.main__pending));
            }
        } else if (status == 6) {
            // Shows downloading only while the download service is connected; either way the
            // listener is re-attached below.
            if (FileDownloader.getImpl().isServiceConnected()) {
                tvText.setText(context.getString(R.string.main__downloading));
            } else {
                tvText.setText(context.getString(R.string.main__paused));
            }
            FileDownloader.getImpl().replaceListener(Integer.parseInt(cacheT.getSection_down_frame_id()), downloadListener);

        } else if (status == 3) {
            tvText.setText(context.getString(R.string.main__downloading));
            FileDownloader.getImpl().replaceListener(Integer.parseInt(cacheT.getSection_down_frame_id()), downloadListener);
        } else if (status == 2) {
            tvText.setText(context.getString(R.string.main__getting_resource));
        } else if (status == -2) {
            tvText.setText(context.getString(R.string.main__paused));
        } else if (status == -1) {
            tvText.setText(context.getString(R.string.main__download_disk));
        } else if (status == -4) {
            tvText.setText(context.getString(R.string.cache_down_warn));
        } else if (status == 5) {
            tvText.setText(context.getString(R.string.main__retrying_connect_resource));
            restartDownload(cacheT);
        } else if (status == 4) {
            tvDownloadSize.setText("");
            tvText.setText(context.getString(R.string.main__download_completed));
            dbManager.Open();
            dbManager.UpdateBySectionDownUrl(cacheT.getSection_down_url());
        } else if (status == -3) {
            tvDownloadSize.setText("");
            tvText.setText(context.getString(R.string.main__download_completed));
            dbManager.Open();
            dbManager.UpdateBySectionDownUrl(cacheT.getSection_down_url());
        } else if (status == 0) {
            tvText.setText(context.getString(R.string.main__paused));
        }
    }

    /**
     * Each bind installs a fresh DownloadToggleListener, replacing any click listener the reused
     * row had, including the select-mode one.
     */
    private void bindDownloadClick(final View lnlyDownloadItem, final VideoCacheT cacheT, final TextView tvText2) {
        lnlyDownloadItem.setOnClickListener(new DownloadToggleListener(this,cacheT,tvText2));
    }

    /**
     * Empties selectedItems and rebuilds checkedStates with one false entry per current row, so 3
     * rows give {0=false, 1=false, 2=false}. An existing map is cleared in place, so every holder
     * of getCheckedStates() sees the reset.
     */
    private void resetCheckedStates() {
        selectedItems.clear();
        if (checkedStates == null) {
            checkedStates = new HashMap<Integer, Boolean>();
        } else {
            checkedStates.clear();
        }
        for (int i = 0; i < videoList.size(); i++) {
            getCheckedStates().put(i, false);
        }
    }

    /**
     * Writes text to the row bound to the task's URL; if none is bound, reloads the list without
     * resetting checks.
     */
    private void setItemStatus(BaseDownloadTask task, String text) {
        String url = task.getUrl();
        View view = itemViews.get(url);
        if (view != null) {
            TextView tvText = (TextView) view.findViewById(R.id.tvText);
            tvText.setText(text);
        } else {
            refreshList(false);
        }
    }

    /**
     * Starts a new task writing to BcdStatic.savePathString2/<section_name>.mp4 with this
     * adapter's listener. The id returned by start() is then stored against the section.
     */
    final void restartDownload(VideoCacheT cacheT) {
        // setPath's false flag makes the path the target file rather than a directory. The task
        // retries once automatically, reports progress at most 500 times and no more than once a
        // second, and updates its speed at least a second apart.
        int downloadID = FileDownloader.getImpl().create(cacheT.getSection_down_url())
                .setPath(BcdStatic.savePathString2 + cacheT.getSection_name() + ".mp4", false)
                .setAutoRetryTimes(1)
                .setCallbackProgressTimes(500)
                .setMinIntervalUpdateSpeed(1000)
                .setCallbackProgressMinInterval(1000)
                .setListener(downloadListener)
                .start();
        dbManager.Open();
        dbManager.UpdataDownloadIdBySectionId(String.valueOf(cacheT.getSection_id()), downloadID);
    }

    /**
     * Fills one row's bar, size labels and percent from stored byte counts, using the same
     * formatting as the progress callback, then hands the current status to updateStatusText.
     */
    private void updateProgressViews(VideoCacheT cacheT, View cacheConvertView, ProgressBar pbProgress, TextView tvDownloadSize, TextView tvTotalSize, TextView tvPercent, TextView tvText) {
        // Uses the service model when there is one, otherwise FileDownloader.getImpl(). In both cases
        // section_down_frame_id must parse as an int, or NumberFormatException is thrown.
        FileDownloadModel model = downloadService != null ? downloadService.find(Integer.parseInt(cacheT.getSection_down_frame_id())) : null;
        // Both sources give long byte counts, cast to int here.
        int soFarBytes = model != null ? (int) model.getSoFar() : (int) FileDownloader.getImpl().getSoFar(Integer.parseInt(cacheT.getSection_down_frame_id()));
        int totalBytes = model != null ? (int) model.getTotal() : (int) FileDownloader.getImpl().getTotal(Integer.parseInt(cacheT.getSection_down_frame_id()));

        // 最大值
        double temp = totalBytes;
        temp = temp / Integer.MAX_VALUE;

        if (temp > 1) {
            totalBytes = Integer.MAX_VALUE;
            soFarBytes = (int) (soFarBytes / temp);
        }
        pbProgress.setMax(totalBytes);
        pbProgress.setProgress(soFarBytes);
        temp = soFarBytes / 1024f / 1024f;
        double totalTemp = totalBytes / 1024f / 1024f;
        tvDownloadSize.setText(Math.round(temp * 100) / 100f + "M/");
        tvTotalSize.setText(Math.round(totalTemp * 100) / 100f + "M");
        tvPercent.setText((int) Math.round(temp / totalTemp * 100) + "%");

        // This status drives updateStatusText, so binding a row may re-attach listeners, restart
        // the task or write completion to the database.
        updateStatusText(cacheT, tvDownloadSize, tvText, cacheConvertView.getContext(), FileDownloader.getImpl().getStatusIgnoreCompleted(Integer.parseInt(cacheT.getSection_down_frame_id())));
    }

    /**
     * Returns the shared static map itself, so edits made by callers change what getView draws.
     */
    public static HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    /**
     * Replaces videoList with a fresh query result and leaves checkedStates alone, so callers
     * decide whether to reset it.
     */
    private void loadDownloadList() {
        dbManager.Open();
        videoList = dbManager.SelectAllByDownLoad();
    }



    /**
     * 删除下载
     */
    final void deleteCache(VideoCacheT cacheT) {
        // Order: database row, FileDownloader task record, video file, then a fresh download
        // through restartDownload, which writes under savePathString2 whichever folder held the
        // old file.
        dbManager.Open();
        // 删除数据库
        dbManager.DeleteBySectionId(String.valueOf(cacheT.getSection_id()));
        // 删除下载任务
        if (downloadService != null) {
            downloadService.remove(Integer.parseInt(cacheT.getSection_down_frame_id()));
        }
        // Looks in BcdStatic.savePathString first and falls back to BcdStatic.savePathString2.
        // Only a regular file is deleted.
        File file = new File(BcdStatic.savePathString, cacheT.getSection_name() + ".mp4");
        if (!file.exists()) {
            file = new File(BcdStatic.savePathString2, cacheT.getSection_name() + ".mp4");
        }
        // isFile() is false for a missing path, so when the file is absent from both folders
        // nothing is deleted.
        if (file.isFile()) {
            file.delete();
        }
        file.exists();

        // 重新下载
        restartDownload(cacheT);
    }

    /**
     * Chooses the row-tap behaviour for the current selectMode, so the click listener of a reused
     * row is always replaced.
     */
    private void bindItemMode(View lnlyDownloadItem, VideoCacheT cacheT) {
        CheckBox cbSelect = (CheckBox) lnlyDownloadItem.findViewById(R.id.cbSelect);
        if (!selectMode) {
            // 非选择模式
            TextView tvText2 = (TextView) lnlyDownloadItem.findViewById(R.id.tvText);
            bindDownloadClick(lnlyDownloadItem, cacheT, tvText2);
        } else {
            setupSelectClick(lnlyDownloadItem, cbSelect);
        }
    }

    /**
     * Re-queries the database and redraws; pass true to also clear every check and selectedItems,
     * or false to keep checks keyed by position.
     */
    public void refreshList(boolean resetCheckedStates) {
        loadDownloadList();
        if (resetCheckedStates) {
            resetCheckedStates();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VideoCacheT cacheT = getItem(position);
        if (cacheT == null) return null;
        String url = cacheT.getSection_down_url();
        // Rows without a download URL render nothing and drop any cached view stored under that
        // key.
        if (TextUtils.isEmpty(url)) {
            itemViews.remove(url);
            return null;
        }

        // Rows are cached by URL instead of using convertView, so each URL keeps its own View and
        // the progress callbacks can reach it; two rows with the same URL would share one View.
        View cacheConvertView = itemViews.get(url);
        if (cacheConvertView == null) {
            cacheConvertView = View.inflate(parent.getContext(), R.layout.main_item_download, null);
            itemViews.put(url, cacheConvertView);
        }

        LinearLayout lnlyDownloadItem = (LinearLayout) cacheConvertView.findViewById(R.id.lnlyDownloadItem);
        TextView tvFileName = (TextView) cacheConvertView.findViewById(R.id.tvFileName);
        ProgressBar pbProgress = (ProgressBar) cacheConvertView.findViewById(R.id.pbProgress);
        TextView tvDownloadSize = (TextView) cacheConvertView.findViewById(R.id.tvDownloadSize);
        TextView tvTotalSize = (TextView) cacheConvertView.findViewById(R.id.tvTotalSize);
        TextView tvPercent = (TextView) cacheConvertView.findViewById(R.id.tvPercent);
        TextView tvText = (TextView) cacheConvertView.findViewById(R.id.tvText);
        CheckBox cbSelect = (CheckBox) cacheConvertView.findViewById(R.id.cbSelect);

        tvFileName.setText(cacheT.getSection_name());
        updateProgressViews(cacheT, cacheConvertView, pbProgress, tvDownloadSize, tvTotalSize, tvPercent, tvText);

        if (!selectMode) {
            // 非选择模式
            cbSelect.setVisibility(View.GONE);
        } else {
            cbSelect.setVisibility(View.VISIBLE);
        }
        // A position missing from checkedStates shows unchecked. The listener from this View's
        // previous bind, if any, is still attached while this setChecked runs.
        cbSelect.setChecked(getCheckedStates().get(position) != null ? getCheckedStates().get(position) : false);
        // Reports a change only while ignoreCheckChanges is false; position and cacheT are the
        // values captured by this bind.
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!ignoreCheckChanges) { // 检查是否是代码动态修改的选择状态
                    if (isChecked) {
                        selectedItems.add(cacheT);
                        itemSelectListener.onItemChecked(position, selectedItems);
                    } else {
                        selectedItems.remove(cacheT);
                        itemSelectListener.onItemUnchecked(position, selectedItems);
                    }
                }
            }
        });
        // Set after the checkbox state, so that the row tap matches the current mode.
        bindItemMode(lnlyDownloadItem, cacheT);

        return cacheConvertView;
    }

    @Override
    public VideoCacheT getItem(int position) {
        if (videoList == null && videoList.size() == 0) {
            loadingHelper.HideLoading(4);
            loadingHelper.ShowEmptyData(activity.getString(R.string.cache_nodata));
        }

        // Throws IndexOutOfBoundsException for a position outside the list.
        return videoList.get(position);
    }

    /**
     * Returns the live list; each refresh swaps in a new one.
     */
    public List<VideoCacheT> getVideoList() {
        return videoList;
    }

    /**
     * Adopts the caller's list as selectedItems, so later checks and unchecks edit it, and stops
     * check reporting until a select-mode row tap sets ignoreCheckChanges back to false.
     */
    public void setSelectedItems(List<VideoCacheT> SelectedDownloadFileInfos) {
        this.selectedItems = SelectedDownloadFileInfos;

        // 当 SelectedDownloadFileInfos 改变后，将 ignoreCheckChanges 设置为 true
        ignoreCheckChanges = true;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when a reload reorders the rows.
        return position;
    }

    /**
     * Both callbacks receive the position and the adapter's selectedItems list itself, after the
     * change has been applied.
     */
    public interface OnItemSelectListener {
        public void onItemChecked(int pos, List<VideoCacheT> selectedItems);

        public void onItemUnchecked(int pos, List<VideoCacheT> selectedItems);
    }

}
