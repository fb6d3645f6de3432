/*
 * Cancel button of the delete popup: it only closes the dialog and leaves the selection and files
 * as they are.
 */
package com.ixtavel.eduol.ui.activity.personal;

import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

class  DismissDialogListener implements SweetAlertDialogNew.OnSweetClickListener {
        /**
         * 外部删除处理类
         */
	final DeleteClickListener deleteListener;


	/**
	 *
	 * @param deleteListener  传入外部删除处理类
	 */
	DismissDialogListener(final DeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public void onClick(SweetAlertDialogNew sweetAlertDialog) {
		sweetAlertDialog.dismiss();//关闭
	}
}
