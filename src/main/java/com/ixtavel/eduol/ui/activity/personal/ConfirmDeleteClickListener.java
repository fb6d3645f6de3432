/*
 * Confirm button of the delete popup. It closes the dialog, resets the fragment's delete and
 * select-all buttons, and hands the actual delete to a ReloadHandler.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.os.Handler;

import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

/**
 * 确认删除按钮点击处理
 */
class  ConfirmDeleteClickListener implements SweetAlertDialogNew.OnSweetClickListener {

	/**
	 * 外部删除处理类
	 */
	final DeleteClickListener deleteListener;

	/**
	 *
	 * @param deleteListener 传入外部删除处理类
	 */
	ConfirmDeleteClickListener(final DeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public void onClick(SweetAlertDialogNew sweetAlertDialog) {
		sweetAlertDialog.dismiss();
		deleteListener.fragment.resetDeleteButton();

		// The delete runs from a message 10 ms later, outside this click callback.
		Handler handler = new ReloadHandler(this);//延迟执行删除
		handler.sendEmptyMessageDelayed(1, 10);
	}
}
