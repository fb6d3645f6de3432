/*
 * Shows HTML text full-screen with a close button. The constructor builds the content view and a
 * separate inner PopupWindow sized to the display, while the instance's own window gets no content
 * here. showAsDropDown redirects to that inner window and centers it, and the close button
 * dismisses it.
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

/**
 * 全屏显示 HTML 内容的弹框
 */
public class ChallengePopup extends PopupWindow{
Context context;
PopupWindow popupWindow;
TextView closeView;
TextView contentView;
String gzContext;
    public ChallengePopup(Context context,String gz_context){
        super(context);
        this.context=context;
        this.gzContext=gz_context;
        WindowManager windowManager = (WindowManager)context.getSystemService(
                Context.WINDOW_SERVICE);
        View view = View.inflate(context, R.layout.challenge_gzpop, null);
        closeView = (TextView) view.findViewById(R.id.challenge_gz_close);
         contentView= (TextView) view.findViewById(R.id.challenge_gz_context);
        // Concatenating with an empty string turns a null argument into the literal text "null"
        // instead of throwing.
        contentView.setText(Html.fromHtml(""+gz_context));
        closeView.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Width and height come from the default display, so the window covers the whole screen.
        popupWindow=new PopupWindow(view,windowManager.getDefaultDisplay().getWidth(),windowManager.getDefaultDisplay().getHeight());
        // 背景透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable());




    }
    @Override
    public void showAsDropDown(View anchor) {

       // The anchor only supplies the window to attach to, and the popup is centered rather than
       // placed below it.
       popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // update applies the touch and focus flags that were set after showing.
        popupWindow.update();
    }
}
