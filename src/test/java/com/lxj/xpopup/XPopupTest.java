package com.lxj.xpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class XPopupTest {

    static class TextPopup extends CenterPopupView {
        int created;

        TextPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            created++;
            TextView text = findViewById(android.R.id.text1);
            text.setText("hello");
        }
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customPopupShowsItsLayoutAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextPopup popup = new TextPopup(activity);

        BasePopupView shown = new XPopup.Builder(activity).asCustom(popup).show();
        idle();

        assertTrue(shown == popup);
        assertTrue(popup.isShow());
        assertEquals(1, popup.created);
        TextView text = popup.findViewById(android.R.id.text1);
        assertNotNull(text);
        assertEquals("hello", text.getText().toString());
        assertTrue(text.isShown());

        popup.dismiss();
        idle();
        assertFalse(popup.isShow());
        assertFalse(text.isShown());

        popup.show();
        idle();
        assertTrue(popup.isShow());
        assertEquals(1, popup.created);
    }

    @Test
    public void confirmPopupShowsTextAndCallsConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] confirmed = new boolean[1];
        BasePopupView popup = new XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm("系统提示", "证书获取失败，是否重试？", () -> confirmed[0] = true, null)
                .show();
        idle();

        assertTrue(popup.isShow());
        assertTrue(find(popup, "系统提示").isShown());
        assertTrue(find(popup, "证书获取失败，是否重试？").isShown());

        find(popup, "确定").performClick();
        idle();
        assertTrue(confirmed[0]);
        assertFalse(popup.isShow());
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
