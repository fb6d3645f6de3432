/*
 * Lists the video downloads still in progress, drives the shared FileDownloader service, and
 * removes selected downloads from the downloader, the local database and disk. The view is built
 * in onCreateView, and initData then chooses between the list and an empty state based on
 * DBManager.SelectAllByDownLoad. Selection state is split between CacheDownloadAdapter (checked
 * positions, select mode) and this fragment (button labels, isallsel, mSelectedDownloadFileInfos).
 * The host toggles edit mode through LoadPerview and asks for refreshes through updateAdapter.
 * Deleting goes through a confirm dialog, then removeTask for each item, then a bulk database
 * delete by URL, then a re-check of the list.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.ui.adapter.CacheDownloadAdapter;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.ui.DialogUtil;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.download.CustomComponentHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的缓存-> 正在下载 Fragment
 */
public class PersonalCacheLoadFgmt extends Fragment implements View.OnClickListener {
	private DBManager dbManager;
	private LoadingHelper lohelper;
	private View view;

	/**
	 * Button labels double as state: the delete handler treats a label of exactly "删除" (no count)
	 * as "nothing selected".
	 */
	private TextView mBtnDelete,AllbtnDelete,lvDown_allpuese,lvDown_allstart;
	private List<VideoCacheT> mDownloadFileInfos;
	private CacheDownloadAdapter mDownloadFileListAdapter;
	private LinearLayout mLnlyOperation,lvDownloadstart,lvDownloadtop;

	ListView lvDownloadFileList;
	/**
	 * True after the select-all button was pressed and before it was pressed again or the
	 * selection was reset.
	 */
	private boolean isallsel=false;
	/**
	 * The list handed to the adapter and to the delete handler by SelectAllChx, so later edits to
	 * it are seen by both.
	 */
	private List<VideoCacheT> mSelectedDownloadFileInfos = new ArrayList<VideoCacheT>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_cache_load, container, false);
		initView();
		initData();
		return view;
	}

	private void initView() {
		// A service that reports not connected is unbound first, so the bind below starts from a
		// clean state.
		if (!FileDownloader.getImpl().isServiceConnected()) {
			FileDownloader.getImpl().unBindService();
		}
		if (!FileDownloader.getImpl().isServiceConnected()) {
			// The thread limit of 1 can only be applied once the service is up, so it goes in the
			// bind callback; downloads then run one at a time.
			FileDownloader.getImpl().bindService(new Runnable() {
				@Override
				public void run() {
					FileDownloader.getImpl().setMaxNetworkThreadCount(1);
				}
			});
		} else {
			FileDownloader.getImpl().setMaxNetworkThreadCount(1);
		}
		dbManager = new DBManager(getActivity());
		// Closes any handle left open before reopening, so the manager starts with a single open
		// connection.
		dbManager.Close();
		dbManager.Open();

		lohelper = new LoadingHelper(getActivity(),
				view.findViewById(R.id.load_view));
		mBtnDelete = (TextView) view.findViewById(R.id.btnDelete);
		
		AllbtnDelete= (TextView) view.findViewById(R.id.AllbtnDelete);
		lvDown_allpuese=(TextView) view.findViewById(R.id.lvDown_allpuese);
		
		lvDown_allstart=(TextView) view.findViewById(R.id.lvDown_allstart);
		mLnlyOperation = (LinearLayout) view.findViewById(R.id.lnlyOperation);
		lvDownloadstart=(LinearLayout) view.findViewById(R.id.lvDownloadstart);
		lvDownloadtop=(LinearLayout) view.findViewById(R.id.lvDownloadtop);
		lvDownloadFileList = (ListView) view.findViewById(R.id.lvDownloadFileList);
		
	}

	private void initData() {
		dbManager.Open();
		List<VideoCacheT> videoCacheTs = dbManager.SelectAllByDownLoad();
		// The list is shown only when the first pending row has a download URL; otherwise the
		// empty state is used even if other rows exist.
		if (videoCacheTs != null && videoCacheTs.size() > 0 && videoCacheTs.get(0).getSection_down_url() != null) {
			// Returns early when this adapter is already attached, so calls made after a delete do
			// not rebuild it and lose its download listener or check states.
			if (null != mDownloadFileListAdapter && lvDownloadFileList.getAdapter() == mDownloadFileListAdapter) {
				return;
			}
			lohelper.HideLoading(View.GONE);
			lvDownloadtop.setVisibility(View.VISIBLE);
			lvDownloadFileList.setVisibility(View.VISIBLE);
			
			mDownloadFileListAdapter = new CacheDownloadAdapter(getActivity(), onItemSe, lohelper,dbManager);
			lvDownloadFileList.setAdapter(mDownloadFileListAdapter);
			lvDownloadFileList.setDividerHeight(0);
			
			// Click handlers are wired only when data exists, so on the empty screen these buttons
			// do nothing.
			mBtnDelete.setOnClickListener(this);
			AllbtnDelete.setOnClickListener(this);
			lvDown_allpuese.setOnClickListener(this);
			lvDown_allstart.setOnClickListener(this);
		} else {
			lohelper.HideLoading(View.INVISIBLE);
			if (isAdded()) {
				lohelper.ShowEmptyData(getString(R.string.cache_nodata));
			}
			lvDownloadtop.setVisibility(View.GONE);
			lvDownloadFileList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lvDown_allpuese:
			if (mDownloadFileListAdapter != null) {
				DialogUtil.showLoadingDialog(getActivity());
				// After pausing, the loading dialog is closed on a fixed 1.5 s timer rather than
				// on any pause callback.
				FileDownloader.getImpl().pauseAll();
				mDownloadFileListAdapter.refreshList(false);
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						DialogUtil.dismissLoadingDialog();
						super.handleMessage(msg);
					}
				}.sendEmptyMessageDelayed(1, 1500);
			}
			break;
		case R.id.lvDown_allstart:
			if (mDownloadFileListAdapter != null) {
				// This bind has no callback, so downloads created below may queue before the
				// service connects.
				if (!FileDownloader.getImpl().isServiceConnected()) {
					FileDownloader.getImpl().bindService();
				}
				DialogUtil.showLoadingDialog(getActivity());
				dbManager.Open();
				// Re-reads the pending rows instead of using the adapter's list, so each
				// unfinished download in the database is restarted.
				List<VideoCacheT> list = dbManager.SelectAllByDownLoad();
				for (VideoCacheT videoCacheT : list) {
					if (videoCacheT.getSection_down_url()!=null && videoCacheT.getSection_name()!=null) {
						// Rows missing a URL or a name are skipped. The host part of the URL is
						// rewritten by replacing every "tk" with "s1.v". The file goes to
						// savePathString2 plus the section name plus ".mp4", and false marks that
						// path as a file rather than a folder. The task gets one automatic retry
						// and throttled progress and speed callbacks, and it reports to the
						// adapter's listener.
						FileDownloader.getImpl().create(videoCacheT.getSection_down_url().replace("tk", "s1.v")).setPath(BcdStatic.savePathString2+ videoCacheT.getSection_name() +".mp4", false).setAutoRetryTimes(1)
							   .setCallbackProgressTimes(800).setMinIntervalUpdateSpeed(1000)
							   .setCallbackProgressMinInterval(1000).setListener(mDownloadFileListAdapter.downloadListener).start();
					}
				}
				mDownloadFileListAdapter.refreshList(false);
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						DialogUtil.dismissLoadingDialog();
						super.handleMessage(msg);
					}
				}.sendEmptyMessageDelayed(1, 1500);
			}
			break;
			
		case R.id.AllbtnDelete:
			// Reloads the adapter's current list on each press, so the select-all pass covers rows
			// added or removed since the last press.
			mDownloadFileInfos = mDownloadFileListAdapter.getVideoList();
			if(!isallsel){
				isallsel=true;
				AllbtnDelete.setText("取消");
				SelectAllChx();
			}else{
				isallsel=false;
				AllbtnDelete.setText("全选");
				CancleSelect();
			}
			
			break;
		}

	}

	/**
	 * Checks every row at its position, copies all rows into mSelectedDownloadFileInfos, and binds
	 * the delete button to that list. For example, with 3 rows the label becomes "删除(3)".
	 */
	private void SelectAllChx() {
		// Selection changes only apply while the adapter is in selection mode (selectMode).
		if (mDownloadFileListAdapter.selectMode && mDownloadFileListAdapter != null && mDownloadFileInfos != null) {
			mSelectedDownloadFileInfos.clear();
			for (int i = 0; i < mDownloadFileInfos.size(); i++) {
				mDownloadFileListAdapter.getCheckedStates().put(i, true);
				mSelectedDownloadFileInfos.add(mDownloadFileInfos.get(i));
			}
			mDownloadFileListAdapter.setSelectedItems(mSelectedDownloadFileInfos);
			mDownloadFileListAdapter.notifyDataSetChanged();
		}
		// The count label and delete binding are applied even when the adapter is not in select
		// mode.
		if(mDownloadFileInfos.size()>0){
			mBtnDelete.setText("删除(" + mDownloadFileInfos.size() + ")");
			mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(),R.color.edu_text_solid));
			MbtnDeletOnclick(mSelectedDownloadFileInfos);
		}
	}

	/**
	 * Unchecks each position and takes those rows out of the shared selection list, then resets
	 * the delete label and colour.
	 */
	private void CancleSelect() {
		if (mDownloadFileListAdapter.selectMode && mDownloadFileListAdapter != null && mDownloadFileInfos != null) {
			for (int i = 0; i < mDownloadFileListAdapter.getVideoList().size(); i++) {
				mDownloadFileListAdapter.getCheckedStates().put(i, false);
				mSelectedDownloadFileInfos.remove(mDownloadFileInfos.get(i));
			}
			mDownloadFileListAdapter.setSelectedItems(mSelectedDownloadFileInfos);
			mDownloadFileListAdapter.notifyDataSetChanged();
		}
		mBtnDelete.setText("删除");
		mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
	}

	/**
	 * The adapter calls this with its own selected list after each toggle. The delete button is
	 * rebound to that list, so a later tap deletes what the adapter holds.
	 */
	CacheDownloadAdapter.OnItemSelectListener onItemSe=new CacheDownloadAdapter.OnItemSelectListener() {
		@Override
		public void onItemChecked(int position, List<VideoCacheT> selectedDownloadFileInfos) {
			mBtnDelete.setText("删除(" + selectedDownloadFileInfos.size() + ")");
			mDownloadFileListAdapter.getCheckedStates().put(position, true);
			mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(),R.color.edu_text_solid));
			MbtnDeletOnclick(selectedDownloadFileInfos);
		}

		@Override
		public void onItemUnchecked(int position, List<VideoCacheT> selectedDownloadFileInfos) {
			// When the last item is unchecked, the labels fall back to "删除"/"全选", which the delete
			// handler reads as an empty selection.
			if (selectedDownloadFileInfos.size() != 0) {
				mBtnDelete.setText("删除(" + selectedDownloadFileInfos.size() + ")");
			} else {
				mBtnDelete.setText("删除");
				AllbtnDelete.setText("全选");
				mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
			}
			MbtnDeletOnclick(selectedDownloadFileInfos);
			mDownloadFileListAdapter.getCheckedStates().put(position, false);
		}
	};
	/**
	 * Each call replaces the button's previous listener with one that holds this list, so the most
	 * recent selection source wins.
	 */
	private void MbtnDeletOnclick(final List<VideoCacheT> selectedDownloadFileInfos) {
		mBtnDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Rebinds with the same list; this keeps the handler pointed at this list even if
				// the text check below returns.
				MbtnDeletOnclick(selectedDownloadFileInfos);
				TextView T = (TextView) v;
				if (T.getText().equals("删除")) {
					return;
				}
				if (selectedDownloadFileInfos.size() != 0) {
					SweetAlertDialogNew Aldialog = EduolGetUtil.EduAlertDialog(getActivity(), getString(R.string.video_delete_sure),
							getString(R.string.cancel), getString(R.string.confirm),
							new SweetAlertDialogNew.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialogNew dialog) {
							dialog.dismiss();
						}
					}, new SweetAlertDialogNew.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialogNew dialog) {
							dialog.dismiss();
							// Labels are reset before deleting, so a second tap during the 10 ms
							// delay sees "删除" and does nothing.
							NoSelectAll();
							// Posting with a 10 ms delay lets the dialog dismiss before the file
							// and database work runs on this thread's looper.
							new Handler() {
								public void handleMessage(android.os.Message msg) {
									deleteDownloadFiles(selectedDownloadFileInfos);
									super.handleMessage(msg);
								}
							}.sendEmptyMessageDelayed(1, 10);
						}
					});
					Aldialog.show();
				} else {
					BUG.showToast(getActivity(), getString(R.string.video_delete));
				}
			}
			private void deleteDownloadFiles(List<VideoCacheT> selectedDownloadFileInfos) {
				 List<String> down_ids = new ArrayList<String>();
				 for (VideoCacheT selectedItem : selectedDownloadFileInfos) {
					 // Null entries are skipped rather than passed to removeTask, which would
					 // throw on them.
					 if(null==selectedItem) {
						 continue;
					 }
					 down_ids.add(selectedItem.getSection_down_url());
	                 removeTask(selectedItem);
	             }
				 dbManager.Open();
				 dbManager.DeleteBySectionUrls(down_ids);
	             // Passing false only reloads the adapter's list; initData then shows the empty
	             // state if no pending row with a URL remains.
	             updateAdapter(false);
	             initData();
			}
		});
	}

	private void NoSelectAll() {
		isallsel = false;
		mBtnDelete.setText("删除");
		AllbtnDelete.setText("全选");
		mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
		mBtnDelete.setClickable(true);
	}
	
	/**
	 * Always reloads the adapter list when one exists. With ishow true it also checks the database
	 * and switches to the empty layout when nothing is pending, creating the DBManager first if
	 * needed and an activity exists.
	 */
	public void updateAdapter(boolean ishow) {
		if (mDownloadFileListAdapter != null) {
			mDownloadFileListAdapter.refreshList(true);
		}
		if (ishow) {
			if (dbManager != null) {
				dbManager.Open();
				refreshView();
			}else{
				if (getActivity() != null) {
					dbManager = new DBManager(getActivity());
					dbManager.Open();
					refreshView();
				} else {
					NoDataLayout();
				}
			}
		}
	}

	/**
	 * Only ever hides the list; an empty result does not bring the list back, which only initData
	 * does.
	 */
	private void refreshView(){
		List<VideoCacheT> videoCacheTs = dbManager.SelectAllByDownLoad();
		if (videoCacheTs == null || videoCacheTs.size() < 1 || videoCacheTs.get(0).getSection_down_url() == null) {
			NoDataLayout();
		}
	}

	private void NoDataLayout() {
		// Views are null before onCreateView, so this does nothing if it runs before the layout
		// exists.
		if (lvDownloadtop != null && lvDownloadFileList != null) {
			lvDownloadtop.setVisibility(View.GONE);
			lvDownloadFileList.setVisibility(View.GONE);
			lohelper.HideLoading(View.INVISIBLE);
			if (isAdded()) {
				lohelper.ShowEmptyData(getString(R.string.cache_nodata));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(dbManager!=null){
			dbManager.Close();
		}
	}

	/**
	 * True enters edit mode: it shows the operation bar, hides the start/pause bar, clears every
	 * check state and turns on the adapter's select mode. False leaves edit mode and resets the
	 * labels. Nothing happens before initData has created the adapter.
	 */
	public void LoadPerview(boolean ishow){
		if (mDownloadFileListAdapter == null) {
			return;
		}
		mDownloadFileInfos = mDownloadFileListAdapter.getVideoList();
		if(ishow){
			mLnlyOperation.setVisibility(View.VISIBLE);
			lvDownloadstart.setVisibility(View.GONE);
			isallsel = false;
			for (int i = 0; i < mDownloadFileInfos.size(); i++) {
				mDownloadFileListAdapter.getCheckedStates().put(i, false);
				mSelectedDownloadFileInfos.remove(mDownloadFileInfos.get(i).getSection_down_frame_id());
			}
			mDownloadFileListAdapter.setSelectMode(true);
			mDownloadFileListAdapter.notifyDataSetChanged();
		}else{
			mLnlyOperation.setVisibility(View.GONE);
			lvDownloadstart.setVisibility(View.VISIBLE);
			if (mDownloadFileListAdapter != null) {
				mDownloadFileListAdapter.setSelectMode(false);
				mBtnDelete.setText("删除");
				AllbtnDelete.setText("全选");
				mBtnDelete.setClickable(true);
				mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
				mDownloadFileListAdapter.notifyDataSetChanged();
			}
		}
	}
	
	
	private void removeTask(VideoCacheT mVideoCacheT) {
        // The download id is read from the frame id string with Integer.parseInt, so a non-numeric
        // value throws NumberFormatException. The id and the finished file path are used to clear
        // the downloader's task.
        FileDownloader.getImpl().clear(Integer.parseInt(mVideoCacheT.getSection_down_frame_id()),mVideoCacheT.getSection_down_over_url());
        dbManager.Open();
        dbManager.DeleteBySectionId(String.valueOf(mVideoCacheT.getSection_id()));
        // Also drops the task record from FileDownloader's own database, so it is not resumed or
        // listed later.
        CustomComponentHolder.getImpl().getDatabaseInstance().remove(Integer.parseInt(mVideoCacheT.getSection_down_frame_id()));
       // The partial ".mp4.temp" file is looked for under savePathString first, then
       // savePathString2, and deleted only if one of them exists.
       File file= new File(BcdStatic.savePathString, mVideoCacheT.getSection_name() + ".mp4.temp");
       if(!file.exists()){
    	   file = new File(BcdStatic.savePathString2, mVideoCacheT.getSection_name() + ".mp4.temp");
       }
		if (file.exists()) {
			file.delete();
		}
	}
}
