/*
 * Shows a full-screen image viewer in an inner PopupWindow that holds a ViewPager with one
 * PicImageView per local file path, plus a close button and a page counter. The constructor builds
 * all pages up front through initListViews, wires MyPageAdapter and the page listener, and creates
 * the window; showAsDropDown centres it on the screen. The page listener keeps the counter at the
 * 1-based page number, and both the close button and any dismissal of the inner window go through
 * dismiss.
 */
package com.ixtavel.eduol.util.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtavel.eduol.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDialog extends PopupWindow implements View.OnClickListener{
	Activity mcontext;

	PopupWindow dialog;

	TureListener tlsListener;
	private ViewPager pager;
	private MyPageAdapter adapter;
	private ArrayList<View> listViews = null;
	/**
	 * Replaced by the list passed to the constructor, so it can be null.
	 */
	public List<String> bmp = new ArrayList<String>();
	/**
	 * 返回
	 */
	TextView photo_close;
	/**
	 * 页顶，共张
	 */
	TextView  photo_num;
	TextView  photo_page;
	View photo_relativeLayout;
	public int max;
	private PicImageView img;
	 public ImageDialog(Activity context,List<String> imgstrlist){
		 this.mcontext=context;
		 this.bmp=imgstrlist;
		 View view = LayoutInflater.from(context).inflate(R.layout.activity_picimg,null);
		 photo_relativeLayout=(View)view.findViewById(R.id.photo_relativeLayout);
		 photo_num=(TextView)view.findViewById(R.id.photo_num);
		 photo_page=(TextView)view.findViewById(R.id.photo_thispage);
		 pager=(ViewPager)view.findViewById(R.id.viewpager);
		 photo_close=(TextView)view.findViewById(R.id.photo_close);
		 // With a null or empty list no pages, adapter or counter text are set, and the window
		 // opens with the bare layout.
		 if(bmp!=null&&bmp.size()!=0){

			 for(int j=0;j<bmp.size();j++){
				 initListViews(bmp.get(j),j);
			 }

			 pager.setOnPageChangeListener(pageChangeListener);
			 adapter=new MyPageAdapter(listViews);
			 pager.setAdapter(adapter);
			 // photo_num holds the total as "/N" and photo_page holds the current page, starting
			 // at "1".
			 photo_num.setText("/"+bmp.size());
			 photo_page.setText("1");
			 photo_page.setOnTouchListener(new View.OnTouchListener() {
				 public boolean onTouch(View arg0, MotionEvent event) {
					 // Lets the parent intercept touches that start on the page number; returning
					 // false leaves the event unconsumed.
					 photo_page.getParent().requestDisallowInterceptTouchEvent(false);
					 return false;
				 }
			 });
		 }
		 dialog = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				 LayoutParams.MATCH_PARENT);
		 dialog.setAnimationStyle(R.style.Imagedialog);
		 dialog.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucence)));
		 // Dismissals from outside touches or the back key also run dismiss(); its isShowing check
		 // keeps it from closing the window a second time.
		 dialog.setOnDismissListener(new OnDismissListener() {

			 @Override
			 public void onDismiss() {
				 dismiss();
			 }
		 });
		 photo_close.setOnClickListener(this);
	 }

	/**
	 * Each call adds one page view for path bmpstr at index i. A path that does not exist or does
	 * not decode falls back to the app_error image, so the page count always equals the path
	 * count.
	 */
	private void initListViews(String bmpstr,int i) {

		if (listViews == null)
			listViews = new ArrayList<View>();
		img = new PicImageView(mcontext);// 构造图片视图对象

		Bitmap bt=null;
		if (new File(bmpstr).exists())
		{
			Drawable d = Drawable.createFromPath(bmpstr);
			if(d != null)
			{
				d.setBounds(0, 0, d.getIntrinsicWidth(), d
						.getIntrinsicHeight());
				// The bounds are set before the bitmap is taken, and the drawable is cast to
				// BitmapDrawable to reach the decoded pixels.
				bt=((BitmapDrawable)d).getBitmap();
			}
		}
		if (bt != null) {
			img.setImageBitmap(bt);
		}else {
			img.setImageResource(R.drawable.app_error);
		}
		// The view id is the page index.
		img.setId(i);
		img.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		listViews.add(img);
	}

	// 为viewpager设置Adapter;
	class MyPageAdapter extends PagerAdapter {

		private ArrayList<View> listViews;

		/**
		 * size is captured when the list is set, so later changes to the list are not seen until
		 * setListViews runs again.
		 */
		private int size;


		public MyPageAdapter(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}



		@Override
		public int getCount() {  //获取图片个数
			return size;
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// Positions are reduced modulo size; for example, position 5 with 3 pages uses view 2.
			// Any exception from addView is swallowed and the view is still returned, so the pager
			// can match it.
			try {
				((ViewPager) arg0).addView(listViews.get(arg1 % size), 0);
			} catch (Exception e) {

			}
			return listViews.get(arg1 % size);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(listViews.get(arg1 % size));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
			// so a list set through setListViews is shown.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	/**
	 * 滑动事件监听
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		public void onPageSelected(int arg0) {
			// Converts the 0-based page index to the 1-based number shown; for example, 0 becomes
			// "1".
			photo_page.setText(""+(arg0+1));

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}

	};
	public interface TureListener{
		void OnisSubmit();
	}
	/**
	 * 关闭窗口
	 */
	public void dismiss() {
		// Only the inner window is shown, so this closes it; when it is already closed nothing
		// happens.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();

		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		//关闭
		case R.id.photo_close:
			dismiss();
			break;
		}

	}
	@Override
	public void showAsDropDown(View v) {
		// 设置点击窗口外边窗口消失

		dialog.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		dialog.setFocusable(true);
		dialog.setTouchable(true);
		// The anchor only supplies the window token; the viewer is centred on the screen rather
		// than dropped below the anchor.
		dialog.showAtLocation(v,Gravity.CENTER, 0, 0);
		// 更新dialog的状态
		dialog.update();
		super.showAsDropDown(v);
	}
}
