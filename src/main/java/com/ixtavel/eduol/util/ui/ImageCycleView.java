/*
 * Builds an auto-scrolling ad banner: a CycleViewPager showing one round image per AppAD, plus a
 * row of small indicator dots. setImageResources creates the dots and the adapter, then starts the
 * timer. Each timer run advances mImageIndex and moves the pager, and when the pager settles to
 * idle the page listener posts the timer again, which keeps the banner advancing every 3 seconds.
 * Touching the pager stops the timer until the finger lifts. Image loading and clicks are handed
 * to the caller's ImageCycleViewListener, and the adapter reuses destroyed pages through a cache
 * list.
 */
package com.ixtavel.eduol.util.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.AppAD;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.ixtavel.eduol.util.img.RoundImageView;

import java.util.ArrayList;

public class ImageCycleView extends LinearLayout {
	/**
	 * 上下文
	 */
	private Context mContext = null;
	/**
	 * 图片轮播视图
	 */
	private CycleViewPager mBannerPager = null;
	/**
	 * 滚动图片视图适配器
	 */
	private ImageCycleAdapter mAdvAdapter;
	/**
	 * 图片轮播指示器控件
	 */
	private ViewGroup mGroup;
	/**
	 * 图片轮播指示器-个图
	 */
	private ImageView mImageView = null;
	/**
	 * 滚动图片指示器-视图列表
	 */
	private ImageView[] mImageViews = null;
	/**
	 * 图片滚动当前图片下标
	 */
	private int mImageIndex = 1;
	/**
	 * 手机密度
	 */
	private float mScale;
	/**
	 * A Handler created without a Looper binds to the constructing thread, normally the UI thread,
	 * so the task runs there.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Runs once per post and does not post itself again; the next run is scheduled by
	 * startImageTimerTask when the pager reaches SCROLL_STATE_IDLE or a touch ends. The index
	 * cycles over 1..length: with 3 ads it goes 1, 2, 3, then 4 equals length + 1 and wraps to 1.
	 */
	private Runnable mImageTimerTask = new Runnable() {
		@Override
		public void run() {
			// Before setImageResources has run there are no indicators, and the tick does nothing.
			if (mImageViews != null) {
				// 下标等于图片列表长度说明已滚动到倒数第二张图片,下一张该为第一张图片,而第一张图片的下标为1
				if (++mImageIndex == mImageViews.length + 1) {
					mImageIndex = 1;
				}
				mBannerPager.setCurrentItem(mImageIndex);
			}
		}
	};
	ArrayList<AppAD> list;

	public ImageCycleView(Context context) {
		this(context, null);
	}

	/**
	 * 开始图片滚动任务
	 */
	private void startImageTimerTask() {
		// Removing any pending run first keeps at most one tick queued, even though idle events,
		// touch releases and setImageResources all call this.
		stopImageTimerTask();
		// 图片每3秒滚动一次
		mHandler.postDelayed(mImageTimerTask, 3000);
	}

	/**
	 * 停止图片滚动任务
	 */
	private void stopImageTimerTask() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	/**
	 * Pauses auto-scroll; startImageCycle resumes it, with the first move coming after a 3 second
	 * delay.
	 */
	public void pushImageCycle() {
		stopImageTimerTask();
	}

	public void startImageCycle() {
		startImageTimerTask();
	}

	/**
	 * 填充图片并开始轮播 设置滚动的图片资源
	 *
	 * @param imageUrlList  广告列表
	 * @param imageCycleViewListener 监听对象
	 */
	public void setImageResources(ArrayList<AppAD> imageUrlList, ImageCycleViewListener imageCycleViewListener) {
		list = imageUrlList;
		// Previous dots are removed so that calling this again with a new list does not pile up
		// indicators; an empty list leaves no dots and an adapter with no pages.
		mGroup.removeAllViews();
		// 图片广告数量
		final int imageCount = imageUrlList.size();
		mImageViews = new ImageView[imageCount];
		for (int i = 0; i < imageCount; i++) {
			mImageView = new ImageView(mContext);
			// 5 dp converted to pixels and rounded: at density 3.0 this gives 15.5, truncated to
			// 15 px of padding.
			int imageParams = (int) (mScale * 5 + 0.5f);// XP与DP转换，适应手机密度

			LayoutParams params = new LayoutParams((int) getResources().getDimension(R.dimen.p6), (int) getResources().getDimension(R.dimen.p6));
			// The 6 px side margins are raw pixels and are not scaled by density.
			params.setMargins(6, 0, 6, 0);
			mImageView.setLayoutParams(params);

			mImageView.setPadding(imageParams, imageParams, imageParams, imageParams);
			mImageViews[i] = mImageView;
			// The first dot gets the normal drawable and the rest the forcused drawable until the
			// first page selection repaints them.
			if (i == 0) {
				mImageViews[i].setBackgroundResource(R.drawable.normal);
			} else {
				mImageViews[i].setBackgroundResource(R.drawable.forcused);
			}
			mGroup.addView(mImageViews[i]);
		}

		mAdvAdapter = new ImageCycleAdapter(mContext, imageUrlList, imageCycleViewListener);
		mBannerPager.setAdapter(mAdvAdapter);
		startImageTimerTask();
	}

	/**
	 * 轮播控件的监听事件
	 *
	 */
	public interface ImageCycleViewListener {
		/**
		 * 加载图片资源
		 */
		public void displayImage(String imageURL, ImageView imageView);

		/**
		 * 单击图片事件
		 */
		public void onImageClick(AppAD info, int postion, View imageView);
	}

	/**
	 * Pages are RoundImageView instances; removed pages go into mImageViewCacheList and are reused
	 * by setRondImageView, so every view must be fully reset when it is reused.
	 */
	private class ImageCycleAdapter extends PagerAdapter {
		/**
		 * 图片视图缓存列表
		 */
		private ArrayList<RoundImageView> mImageViewCacheList;
		/**
		 * 图片资源列表
		 */
		private ArrayList<AppAD> mAdList = new ArrayList<AppAD>();
		/**
		 * 广告图片点击监听回调
		 */
		private ImageCycleViewListener mImageCycleViewListener;

		private Context mContext;

		public ImageCycleAdapter(Context context,
				ArrayList<AppAD> adList,
				ImageCycleViewListener imageCycleViewListener) {
			mContext = context;
			mAdList = adList;
			mImageCycleViewListener = imageCycleViewListener;
			mImageViewCacheList = new ArrayList<RoundImageView>();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public int getCount() {
			return mAdList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cast holds because instantiateItem only returns views built by setRondImageView.
			RoundImageView view = (RoundImageView) object;
			container.removeView(view);
			mImageViewCacheList.add(view);
		}

		/**
		 * 创建指定位置的界面
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
		  // The position indexes mAdList directly, so it must lie in 0..size-1.
		  String resUrl = mAdList.get(position).getAdImage();
		  return setRondImageView(container, position, resUrl);
		}

		@NonNull
		private ImageView setImageView(ViewGroup container, final int position, String resUrl) {
			ImageView iv;
  			if (mImageViewCacheList.isEmpty()) {
  				iv = new ImageView(mContext);
  				iv.setLayoutParams(new LayoutParams(-2,-2));
  			} else {
  				iv = mImageViewCacheList.remove(0);
  			}

		  StaticUtils.setImageBackground(iv,R.drawable.main_text_shape_bg);

			// 设置图片点击监听
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mImageCycleViewListener.onImageClick(mAdList.get(position), position, v);
				}
			});

			iv.setTag(resUrl);
			container.addView(iv);
			mImageCycleViewListener.displayImage(resUrl, iv);

			return iv;
		}

		@NonNull
		private ImageView setRondImageView(ViewGroup container, final int position, String resUrl) {
			RoundImageView iv;
			if (mImageViewCacheList.isEmpty()) {
				iv = new RoundImageView(mContext);
				iv.setLayoutParams(new LayoutParams(-2,-2));
			} else {
				// A reused view still shows its old picture, so the placeholder is set first and
				// displayImage then loads the new URL into it.
				iv = mImageViewCacheList.remove(0);
			}
			iv.setImageDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.app_bg));

			// 设置图片点击监听
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mImageCycleViewListener.onImageClick(mAdList.get(position), position, v);
				}
			});

			iv.setTag(resUrl);
			container.addView(iv);
			mImageCycleViewListener.displayImage(resUrl, iv);

			return iv;
		}
	}

	/**
	 * 轮播图切换监听
	 */
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// Reaching idle after a swipe or an automatic move posts the tick again, which is what
			// keeps the banner advancing.
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
				startImageTimerTask();
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			// Pages 0 and length + 1 are skipped, so only pages 1..length update the index and the
			// dots. Page p lights dot p - 1: with 3 ads, page 2 marks dot 1 forcused and dots 0
			// and 2 normal.
			if (pos == 0 || pos == mImageViews.length + 1) {
				return;
			}
			
			// Storing the page lets the timer continue from where a manual swipe left off.
			mImageIndex = pos;
			pos = pos - 1;
			mImageViews[pos].setBackgroundResource(R.drawable.forcused);
			for (int i = 0; i < mImageViews.length; i++) {
				if (pos != i) {
					mImageViews[i].setBackgroundResource(R.drawable.normal);
				}
			}
		}
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// The density is kept for converting the dot padding from dp to pixels.
		mScale = context.getResources().getDisplayMetrics().density;

		LayoutInflater.from(context).inflate(R.layout.imgviewpaper_view, this);
		mBannerPager = (CycleViewPager) findViewById(R.id.pager_banner);
		mBannerPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Any touch action other than ACTION_UP, including the down and move events of a swipe,
		// stops auto-scroll, and lifting the finger restarts the 3 second wait. Returning false
		// lets the pager still handle the gesture.
		mBannerPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_UP) {
					stopImageTimerTask();
				} else {
					startImageTimerTask();
				}
				return false;
			}
		});
		mGroup = (ViewGroup) findViewById(R.id.viewGroup);
	}
}
