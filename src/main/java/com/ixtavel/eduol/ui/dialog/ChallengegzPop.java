/*
 * Shows HTML-formatted text in a full-screen popup placed at the centre of a parent view's window,
 * closed by its close button. The constructor builds an inner PopupWindow that does the
 * displaying. The window this class extends only provides the showAsDropDown entry point. The
 * close listener uses popupWindow, which is assigned later in the constructor but before any click
 * can reach it.
 */
package com.ixtavel.eduol.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.util.anim.TouchDark;

public class ChallengegzPop extends PopupWindow {

	Context context;
	PopupWindow popupWindow;
	TextView challenge_gz_close;
	TextView challenge_gz_context;
	String gz_context;

	public ChallengegzPop(Context context, String gz_context) {
		super(context);
		this.context = context;
		this.gz_context = gz_context;
		WindowManager wmManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		View view = View.inflate(context, R.layout.challenge_gzpop, null);
		challenge_gz_close = (TextView) view
				.findViewById(R.id.challenge_gz_close);
		challenge_gz_context = (TextView) view
				.findViewById(R.id.challenge_gz_context);
		// Appending "" turns a null gz_context into the text "null" instead of passing null to
		// Html.fromHtml.
		challenge_gz_context.setText(Html.fromHtml(gz_context + ""));
		challenge_gz_close.setOnTouchListener(new TouchDark(R.color.zt_select_text));
		challenge_gz_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Sized to the full width and height of the default display in pixels.
		popupWindow = new PopupWindow(view, wmManager.getDefaultDisplay()
				.getWidth(), wmManager.getDefaultDisplay().getHeight());
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 显示popupWindow
	 */
	@Override
	public void showAsDropDown(View parent) {
		// Ignores drop-down placement and centres the popup in the window holding parent. The
		// touch and focus flags are set after showing, and update() applies them to the popup
		// already on screen.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 使其聚集
		popupWindow.setFocusable(true);

		popupWindow.setTouchable(true);

		popupWindow.update();
	}
}
