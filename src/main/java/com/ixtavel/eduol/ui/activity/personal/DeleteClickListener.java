/*
 * Handles delete-button clicks. When rows are selected it opens a confirmation popup, and on
 * confirmation deleteSelected removes the files and rows and reloads the fragment. It acts on the
 * list given at the latest bindDeleteListener call.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.view.View;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.message.BUG;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除按钮点击处理类
 */
 class DeleteClickListener implements View.OnClickListener {
	final CacheManageFragment fragment; // 持有外部类引用
	final List selectedItems; // 选中的视频缓存列表

	/**
	 * 构造函数
	 */DeleteClickListener(final CacheManageFragment fragment, final List selectDownloadFileInfos) {
		this.fragment = fragment;
		this.selectedItems = selectDownloadFileInfos;
	}

	@Override
	public void onClick(View view) {
		fragment.bindDeleteListener(selectedItems);// 确保删除按钮点击事件绑定最新的选中项数据

		// A label without a count means nothing is picked, so the click is ignored. The toast
		// below runs only when the label still shows a count but the list is empty.
		if (((TextView) view).getText().equals("\u5220\u9664")){
			return;// 如果删除按钮文本为"删除"，则直接返回
		}
		if (selectedItems.size() != 0) {// 如果选中项不为空
			// 显示删除确认对话框
			new XPopup.Builder(fragment.getActivity())
					.asCustom(EduolGetUtil.EduAlertDialog(fragment.getActivity(),
							fragment.getString(R.string.video_delete_sure),
							fragment.getString(R.string.cancel),
							fragment.getString(R.string.confirm), new DismissDialogListener(this),
							new ConfirmDeleteClickListener(this)))
					.show();

		} else {
			// 如果没有选中任何项，则显示提示信息
			BUG.showToast(fragment.getActivity(),
					fragment.getString(R.string.video_delete));
		}
	}

	/**
	 * 删除选中的项
	 */
	final void deleteSelected(List<VideoCacheT> selectedItems) {
		// Null entries are skipped. Each other row's files are removed one by one, and then all
		// collected URLs are deleted from the table in a single call.
		List<String> removeList = new ArrayList<String>();
		for (VideoCacheT entity : selectedItems) {
			//移除所有选中项
			if (entity == null) {
				continue;// 如果选中项为空，则跳过
			}
			removeList.add(entity.getSection_down_url());// 将选中项的URL添加到删除列表中
			fragment.deleteCacheFile(entity);// 删除选中项对应的缓存文件
		}
		fragment.dbManager.Open();// 打开数据库
		fragment.dbManager.DeleteBySectionUrls(removeList);// 删除选中项对应的缓存文件对应的数据库记录
		// Refreshes the existing adapter; loadData then shows the empty page if no rows remain.
		fragment.refreshData(false);// 刷新列表状态
		fragment.loadData();// 加载数据
	}
}
