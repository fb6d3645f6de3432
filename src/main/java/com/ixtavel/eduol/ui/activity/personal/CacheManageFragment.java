/*
 * Lists download rows, starts or pauses all of them through FileDownloader, and runs an edit mode
 * for picking rows to delete. onCreateView calls initViews, which binds the download service and
 * opens the DBManager, then loadData, which builds the CacheDownloadAdapter once rows exist.
 * Selection is tracked in three places: the adapter's static checked-state map keyed by position,
 * selectedItems here, and the list held by the current DeleteClickListener, which is rebound on
 * every change. Deletion flows through the helper listener classes, which call back into
 * deleteCacheFile, refreshData and loadData.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.liulishuo.filedownloader.FileDownloader;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.ui.adapter.CacheDownloadAdapter;
import com.ixtavel.eduol.util.ui.DialogUtil;
import com.ixtavel.eduol.util.ui.LoadingHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheManageFragment extends Fragment implements View.OnClickListener {
	ListView listView;
	private TextView deleteButton;
	private TextView selectAllButton;
	private TextView pauseAllButton;
	private TextView startAllButton;
	private LinearLayout editLayout;
	private LinearLayout startLayout;
	private LinearLayout topLayout;
	private LoadingHelper loadingHelper;
	private View rootView;
	private CacheDownloadAdapter adapter;
	/**
	 * Holds the adapter's list as read on select-all clicks and edit mode changes; selectAll and
	 * clearSelection index into it by position.
	 */
	private List<VideoCacheT> visibleItems;
	private boolean allSelected = false; // 标记是否全部选中
	/**
	 * Reused across select-all rounds and passed to both the adapter and the delete listener, so
	 * all of them share the same list object.
	 */
	private List<VideoCacheT> selectedItems = new ArrayList<>();
	DBManager dbManager;
	/**
	 * 设置删除监听器
	 * 
	 * @param items
	 */
	final void bindDeleteListener(final List<VideoCacheT> items) {
		// Each call installs a new listener, so the delete button always acts on the list passed
		// most recently.
		deleteButton.setOnClickListener(new DeleteClickListener(this, items));
	}

	/**
	 * 重置删除与全选按钮状态
	 */
	final void resetDeleteButton() {
		// Called once a delete is confirmed, so the next round starts with nothing marked as
		// all-selected.
		allSelected = false;
		deleteButton.setText("\u5220\u9664");
		selectAllButton.setText("\u5168\u9009");
		deleteButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
		deleteButton.setClickable(true);
	}

	/**
	 * 刷新数据
	 * 
	 * @param fillData
	 */
	public void refreshData(boolean fillData) {
		// With fillData false only the adapter is refreshed; deleteSelected uses that before
		// calling loadData.
		if (adapter != null) {
			adapter.refreshList(true);
		}

		if (fillData) {
			if (dbManager != null) {
				dbManager.Open();
				checkEmptyState();
			} else {
				// A manager is created only while an activity exists; otherwise the empty page is
				// shown.
				if (getActivity() != null) {
					dbManager = new DBManager(getActivity());
					dbManager.Open();
					checkEmptyState();
				} else {
					// 未初始化 显示空页面
					showEmptyState();
				}
			}
		}
	}

	/**
	 * 显示空页面的统一方法
	 */
	private void showEmptyState() {
		// Does nothing until initViews has found the views, and the empty text additionally needs
		// the fragment attached.
		if (topLayout != null && listView != null) {
			topLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			loadingHelper.HideLoading(View.INVISIBLE);
			if (isAdded()) {
				loadingHelper.ShowEmptyData(getString(R.string.cache_nodata));
			}
		}
	}

	// 检查数据是否为空，为空时显示空页面
	private void checkEmptyState() {
		// Only the first row's URL is tested, so a list whose first row has no download URL counts
		// as empty. Non-empty data leaves the screen unchanged.
		List<VideoCacheT> cacheList = dbManager.SelectAllByDownLoad();
		if (cacheList == null || cacheList.size() < 1 || cacheList.get(0).getSection_down_url() == null) {
			showEmptyState();
		}
	}

	/**
	 * 加载数据
	 */
	final void loadData() {
		dbManager.Open();
		List<VideoCacheT> cacheList = dbManager.SelectAllByDownLoad();

		// Same emptiness test as checkEmptyState. If an adapter already exists the method returns
		// at once, so after a delete the existing adapter is kept rather than rebuilt.
		if (cacheList != null && cacheList.size() > 0 && cacheList.get(0).getSection_down_url() != null) {
			if (adapter != null) {
				return;
			}
			loadingHelper.HideLoading(View.GONE);
			topLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			// The button listeners are attached only here, so the buttons stay unwired while there
			// is no data.
			adapter = new CacheDownloadAdapter(getActivity(), selectionListener, loadingHelper, dbManager);
			listView.setAdapter(adapter);
			listView.setDividerHeight(0);//item间距
			deleteButton.setOnClickListener(this);
			selectAllButton.setOnClickListener(this);
			pauseAllButton.setOnClickListener(this);
			startAllButton.setOnClickListener(this);

		} else { // 统一处理空数据情况
			loadingHelper.HideLoading(View.INVISIBLE);

			if (isAdded()) {
				loadingHelper.ShowEmptyData(getString(R.string.cache_nodata));
			}
			topLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The download service is started or bound first. If it is not ready yet, the setMaxNetworkThreadCount(1) call
		// waits in the callback, so it runs only after the connection exists.
		if (!FileDownloader.getImpl().isServiceConnected()) {
			FileDownloader.getImpl().unBindService();
		}
		if (!FileDownloader.getImpl().isServiceConnected()) {
			FileDownloader.getImpl().bindService(() -> FileDownloader.getImpl().setMaxNetworkThreadCount(1));
		} else {
			FileDownloader.getImpl().setMaxNetworkThreadCount(1);
		}
		dbManager = new DBManager(getActivity());
		dbManager.Close();
		dbManager.Open();
		loadingHelper = new LoadingHelper(getActivity(), rootView.findViewById(R.id.load_view));

		deleteButton = (TextView) rootView.findViewById(R.id.btnDelete);
		selectAllButton = (TextView) rootView.findViewById(R.id.AllbtnDelete);
		pauseAllButton = (TextView) rootView.findViewById(R.id.lvDown_allpuese);
		startAllButton = (TextView) rootView.findViewById(R.id.lvDown_allstart);

		editLayout = (LinearLayout) rootView.findViewById(R.id.lnlyOperation);
		startLayout = (LinearLayout) rootView.findViewById(R.id.lvDownloadstart);
		topLayout = (LinearLayout) rootView.findViewById(R.id.lvDownloadtop);
		listView = (ListView) rootView.findViewById(R.id.lvDownloadFileList);
	}

	@Override
	public void onClick(View view) {// 处理全选、全部暂停和全部开始的点击事件
		// This listener is set only in loadData after the adapter is created, so every branch can
		// rely on the adapter existing.
		switch (view.getId()) {
		case R.id.AllbtnDelete:
			// Re-read on each click, so select-all covers the rows the adapter holds at that
			// moment.
			visibleItems = adapter.getVideoList();

			if (!allSelected) { // 如果当前没有全选状态
				allSelected = true;
				selectAllButton.setText("\u53d6\u6d88");
				selectAll();
			} else { // 如果当前已经是全选状态
				allSelected = false;
				selectAllButton.setText("\u5168\u9009");
				clearSelection();
			}
			break;
		case R.id.lvDown_allpuese: // 全部暂停
			if (adapter != null) {
				// The loading dialog is dismissed by a delayed message 1500 ms later, not when
				// pausing completes.
				DialogUtil.showLoadingDialog(getActivity());
				FileDownloader.getImpl().pauseAll();
				adapter.refreshList(false);

				new Handler() {// 停止加载动画
					public void handleMessage(Message msg) {
						DialogUtil.dismissLoadingDialog();
						super.handleMessage(msg);
					}
				}.sendEmptyMessageDelayed(1, 1500);
			}
			break;
		case R.id.lvDown_allstart: // 全部开始
			if (adapter != null) {
				// Requests a bind without waiting for it, then queues every stored row.
				if (!FileDownloader.getImpl().isServiceConnected()) {
					FileDownloader.getImpl().bindService();
				}

				DialogUtil.showLoadingDialog(getActivity());
				dbManager.Open();
				List<VideoCacheT> cacheList = dbManager.SelectAllByDownLoad();

				// Rows come from the database and are not filtered by download state; every task
				// reports to the adapter's shared downloadListener.
				for (VideoCacheT data : cacheList) {
					if (data.getSection_down_url() != null && data.getSection_name() != null) {
						// Each entry is queued again with the host fragment rewritten and is saved
						// under BcdStatic.savePathString2 with the name <section name>.mp4. Rows with
						// no URL or no name are skipped.
						FileDownloader.getImpl().create(data.getSection_down_url().replace("tk", "s1.v"))//添加任务
								.setPath(BcdStatic.savePathString2 + data.getSection_name() + ".mp4", false)//保存路径
								.setAutoRetryTimes(1)
								.setCallbackProgressTimes(800)
								.setMinIntervalUpdateSpeed(1000)
								.setCallbackProgressMinInterval(1000)
								.setListener(adapter.downloadListener)//DownloadListener
								.start();
					}
				}
				adapter.refreshList(false);

				new Handler() {// 停止加载动画
					public void handleMessage(Message msg) {
						DialogUtil.dismissLoadingDialog();
						super.handleMessage(msg);
					}
				}.sendEmptyMessageDelayed(1, 1500);
			}
			break;
		}
	}

	/**
	 * The adapter calls these with its current selection list. Each callback updates the delete
	 * label with the count (for example, three picks add "(3)"), records the position in the
	 * shared checked-state map, and rebinds the delete listener.
	 */
	CacheDownloadAdapter.OnItemSelectListener selectionListener = new CacheDownloadAdapter.OnItemSelectListener() {
		@Override
		public void onItemUnchecked(int position, final List<VideoCacheT> selectDownloadFileInfos) {
			// When the last pick is removed, the labels and colour return to idle. The listener is
			// rebound with the empty list, and the label check in DeleteClickListener then makes a
			// click do nothing.
			if (selectDownloadFileInfos.size() != 0) {
				deleteButton.setText("\u5220\u9664(" + selectDownloadFileInfos.size() + ")");
			} else {
				deleteButton.setText("\u5220\u9664");
				selectAllButton.setText("\u5168\u9009");
				deleteButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
			}
			bindDeleteListener(selectDownloadFileInfos);
			CacheDownloadAdapter.getCheckedStates().put(position, false);
		}

		@Override
		public void onItemChecked(int position, final List<VideoCacheT> selectDownloadFileInfos) {
			deleteButton.setText("\u5220\u9664(" + selectDownloadFileInfos.size() + ")");
			CacheDownloadAdapter.getCheckedStates().put(position, true);
			deleteButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.edu_text_solid));
			bindDeleteListener(selectDownloadFileInfos);
		}
	};

	/**
	 * 选中全部项
	 */
	private void selectAll() {
		// Requires edit mode and a snapshot in visibleItems. It checks positions 0 to n-1 and
		// fills selectedItems in the same order; for example, 4 rows give positions 0 to 3 checked
		// and a count of 4.
		if (adapter.selectMode && adapter != null && visibleItems != null) {
			selectedItems.clear();
			for (int i = 0; i < visibleItems.size(); i++) {
				CacheDownloadAdapter.getCheckedStates().put(i, true);
				selectedItems.add(visibleItems.get(i));
			}
			adapter.setSelectedItems(selectedItems);
			adapter.notifyDataSetChanged();
		}
		if (visibleItems.size() > 0) {
			deleteButton.setText("\u5220\u9664(" + visibleItems.size() + ")");
			deleteButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.edu_text_solid));
			bindDeleteListener(selectedItems);
		}
	}

	/**
	 * 取消全部选中
	 */
	private void clearSelection() {// 当全选按钮不再被选中时恢复item选中状态为未选中
		// Unchecks positions up to the adapter's current size and removes the matching snapshot
		// rows from selectedItems.
		if (adapter.selectMode && adapter != null && visibleItems != null) {
			for (int i = 0; i < adapter.getVideoList().size(); i++) {
				CacheDownloadAdapter.getCheckedStates().put(i, false);
				selectedItems.remove(visibleItems.get(i));
			}
			adapter.setSelectedItems(selectedItems);
			adapter.notifyDataSetChanged();
		}
		deleteButton.setText("\u5220\u9664");
		deleteButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initViews must run first, because loadData uses the manager, helper and views it sets
		// up.
		rootView = inflater.inflate(R.layout.fragment_cache_load, container, false);
		initViews();
		loadData();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dbManager != null) {
			dbManager.Close();
		}
	}

	/**
	 * The stored frame id is parsed as the FileDownloader task id, so a non-numeric id throws
	 * NumberFormatException before any row is removed. The method clears the task and its file,
	 * deletes the row by section id and drops the downloader's own record. It then deletes a
	 * leftover "name.mp4.temp", looking in the first save folder and then the second.
	 */
	final void deleteCacheFile(VideoCacheT data) {
		FileDownloader.getImpl().clear(Integer.parseInt(data.getSection_down_frame_id()),
				data.getSection_down_over_url());
		dbManager.Open();
		dbManager.DeleteBySectionId(String.valueOf(data.getSection_id()));
		com.liulishuo.filedownloader.download.CustomComponentHolder.getImpl().getDatabaseInstance().remove(Integer.parseInt(data.getSection_down_frame_id()));
		// 是否有temp文件，如果有 也将它删除
		File downloadFile = new File(BcdStatic.savePathString, data.getSection_name() + ".mp4.temp");
		if (!downloadFile.exists()) {
			downloadFile = new File(BcdStatic.savePathString2, data.getSection_name() + ".mp4.temp");
		}

		if (downloadFile.exists()) {
			downloadFile.delete();
		}
	}

	/**
	 * 设置编辑模式
	 * 
	 * @param isEdit
	 *            是否进入编辑模式
	 */
	public void setEditMode(boolean isEdit) {// 如果adapter已经初始化
		// Nothing happens before the adapter exists. Entering edit mode unchecks every listed
		// position and removes those rows from selectedItems; leaving it restores the idle labels
		// and colour.
		if (adapter != null) {
			visibleItems = adapter.getVideoList();
			if (isEdit) {
				// 进入编辑模式时始终显示编辑布局
				editLayout.setVisibility(View.VISIBLE);
				startLayout.setVisibility(View.GONE);

				// 确保初始状态是全部未选中
				allSelected = false;

				// 不管前一状态如何，进入编辑模式时始终重置为未选中状态
				for (int i = 0; i < visibleItems.size(); i++) {
					CacheDownloadAdapter.getCheckedStates().put(i, false);
					selectedItems.remove(visibleItems.get(i));
				}

				// 设置adapter为编辑模式并刷新
				adapter.setSelectMode(true);
				adapter.notifyDataSetChanged();
			} else {// 退出编辑模式，显示开始布局，隐藏编辑布局
				editLayout.setVisibility(View.GONE);
				startLayout.setVisibility(View.VISIBLE);
				if (null != adapter) {
					adapter.setSelectMode(false);
					deleteButton.setText("\u5220\u9664");
					selectAllButton.setText("\u5168\u9009");
					deleteButton.setClickable(true);
					deleteButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
					adapter.notifyDataSetChanged();// 刷新适配器
				}
			}
		}
	}

}
