/*
 * Runs the delayed delete for ConfirmDeleteClickListener.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.os.Handler;
import android.os.Message;

class  ReloadHandler extends Handler {

	/**
	 * 确认删除处理类
	 */
	final ConfirmDeleteClickListener confirmListener;

	/**
	 *
	 * @param confirmListener 传入确认删除处理类
	 */
	ReloadHandler(final ConfirmDeleteClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}
	@Override
	public void handleMessage(Message msg) {
		// Deletes the list held by the DeleteClickListener that opened the popup, as it stands
		// when the message arrives.
		confirmListener.deleteListener.deleteSelected(confirmListener.deleteListener.selectedItems);
		super.handleMessage(msg);
	}
}
