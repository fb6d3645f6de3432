/*
 * Static helpers that start view animations. ActivityAnima pins an activity window to the bottom
 * at full width and slides the given view up into place. The other two helpers load a tween
 * animation resource and start it on a view. ActivityAnima also caches the display size in static
 * fields on each call.
 */
package com.ixtavel.eduol.util.anim;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.ixtavel.eduol.R;
import com.luck.picture.lib.anim.AnimationCompat;

public class AnimationUtil
{
	/**
	 * In pixels, overwritten from the default display on every ActivityAnima call.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	

	/**
	 * 通过设置Window的属性来设置从底部弹出的窗口动画(非contentView动画)
	 * @param act 当前的activity
	 * @param view 执行动画的视图;
	 * @param windownum 未使用
	 * @param atype 未使用
	 */
	static int dialogHeight;
	public static void ActivityAnima(Activity act, View view, int windownum,int atype) {
		screenHeight = act.getWindow().getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = act.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		// params.height is the window's current height attribute, read before any change, and
		// becomes the slide's start offset. At 600 the view starts 600 px lower and moves to 0. At
		// MATCH_PARENT (-1) it starts 1 px higher, so it barely moves.
		WindowManager.LayoutParams params = act.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.BOTTOM;
		
		//动画效果。
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, params.height, 0);
		translateAnimation.setDuration(500);
		//布局文件内容启动动画。 
		view.startAnimation(translateAnimation);
		
		// The bottom gravity and full width take effect only once the modified attributes are
		// written back here.
		act.getWindow().setAttributes(params);
	}
	
	
	
	/**
	 * 为控件启动进入动画(R.anim.modal_in)
	 * @param v
	 * @param context
	 * @param in 未使用
	 */
	public static void OptAnimationShow(View v,Context context,int in) {
        // Always loads R.anim.modal_in through the picture library's AnimationCompat; the in
        // argument plays no part.
        Animation optAnimation = AnimationCompat.loadAnimation(context, R.anim.modal_in);
        v.startAnimation(optAnimation);
    }
	
	/**
	 * 为控件启动传统补间动画
	 * @param optAnimView
	 * @param context
	 * @param in 动画资源id
	 */
	public static void antionmShow(View optAnimView, Context context,int in) {
        // in must be a valid anim resource id; otherwise AnimationUtils throws
        // Resources.NotFoundException.
        Animation loadAnimation = AnimationUtils.loadAnimation(context, in);
        optAnimView.startAnimation(loadAnimation);
    }
}
