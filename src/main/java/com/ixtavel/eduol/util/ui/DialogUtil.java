/*
 * Keeps at most one loading dialog open through a shared static field: each show closes any
 * existing dialog before it creates, animates and shows a new one, and dismissLoadingDialog closes
 * the current dialog and clears the field.
 */
package com.ixtavel.eduol.util.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ixtavel.eduol.ui.dialog.LoadingDialog;

/**
 * 加载框工具 类
 * 
 */
public class DialogUtil {

	/**
	 * Holds the dialog currently open; each dismissal in this class resets it to null.
	 */
	public static LoadingDialog mDialog;

	/**
	 * 显示对话框
	 * @param ctxt 上下文
	 */
	public static void showLoadingDialog(Activity ctxt) {
		Dialog oldDialog = mDialog;
		if (oldDialog != null) {
			oldDialog.dismiss();
			mDialog = null;
		}
		mDialog = new LoadingDialog(ctxt);
		mDialog.startAnimation();
		mDialog.show();
	}

	/**
	 * 显示对话框 自定义文字
	 * @param ctxt 上下文
	 * @param tips 自定义文字
	 */
	public static void showLoadingDialog(Activity ctxt, String tips) {
		Dialog oldDialog = mDialog;
		if (oldDialog != null) {
			oldDialog.dismiss();
			mDialog = null;
		}
		mDialog = new LoadingDialog(ctxt);
		mDialog.startAnimation();
		mDialog.setMessage(tips);
		mDialog.show();
	}

	/**
	 * 隐藏加载框
	 */
	public static void dismissLoadingDialog() {
		Dialog oldDialog = mDialog;
		if (oldDialog != null) {
			oldDialog.dismiss();
			mDialog = null;
		}
	}

}
