/*
 * Full-screen promo popup with a course button and a close button. Although the class extends
 * PopupWindow, it builds a separate inner popupWindow and shows that one instead. Callers create
 * it and then call showAsDropDown, which centers the inner popup in the parent's window.
 */
package com.ixtavel.eduol.util.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.home.HomePrjectCourseMoreAct;
import com.ixtavel.eduol.util.LocalityDataUtil;

public class XkbPopv extends PopupWindow {

	public Context mcontext;
	PopupWindow popupWindow;
	TextView bxkb_alltxt,bxkb_close;
	TextView bxkb_btncourse;
	public XkbPopv(Context mContext) {
		super(mContext);
		this.mcontext=mContext;
		// The layout is inflated once here, and both buttons and the HTML-formatted message are
		// bound before the inner popup wraps this view.
		View contentView=View.inflate(mContext, R.layout.eduol_backxkb, null);
		bxkb_alltxt=contentView.findViewById(R.id.bxkb_alltxt);
		bxkb_btncourse=contentView.findViewById(R.id.bxkb_btncourse);
		bxkb_close=contentView.findViewById(R.id.index_allwlclose);
		bxkb_alltxt.setText(Html.fromHtml("亲在购买课程时使用学考币<br/>直接当<big><font color=\"#ffffff\">现金兑换抵扣差价、预约直播</font></big>哦！"));
		bxkb_btncourse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// popupWindow is assigned later in the constructor, but it is only read on click,
				// by which time it is set.
				popupWindow.dismiss();
				// The popup always closes, but the course screen opens only when a stored account
				// exists.
				if(LocalityDataUtil.getInstance().getAccount()!=null){
					mcontext.startActivity(new Intent(mcontext, HomePrjectCourseMoreAct.class));
				}
			}
		});

		bxkb_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});

		popupWindow=new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.PopXkb);
		// A background drawable is needed for the outside-touch setting in showAsDropDown to
		// dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	@Override
	public void showAsDropDown(View parent) {
		// The anchor is not used as a drop-down target: the inner popup is centered over the
		// parent's window at offset 0,0.
		popupWindow.showAtLocation(parent, Gravity.CENTER,0, 0);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.update();
		
	}
	
	
	



}
