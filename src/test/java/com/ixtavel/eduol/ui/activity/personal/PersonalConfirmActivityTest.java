/*
 * Walks a purchase through the package picker and the confirm screen as a user signed in through
 * StandIn. The payment must leave the order unpaid and the course locked until the server itself
 * marks the order paid. reloadAccount signs the stored account in again after each server-side
 * change, because the bought state is read from that account. The second test opens the confirm
 * screen directly with a hand-built item. Tapping pay there gives toast_insert_wechat, sends no
 * weixin/pay request and creates no order.
 */
package com.ixtavel.eduol.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.ui.activity.home.HomeMyCourseAct;
import com.ixtavel.eduol.ui.activity.home.MainActivity;
import com.ixtavel.eduol.ui.activity.question.StandIn;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import eduol.server.EduolServer;

/**
 * Buying: a package is chosen, confirmed and ordered; the payment answers unpaid, the
 * course stays locked, and only the server's own "paid" puts it in my courses.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalConfirmActivityTest {

    private static final EduolServer SERVER = StandIn.SERVER;

    @Test
    public void chosenPackageIsOrderedUnpaidStaysLockedAndIsListedOnlyOncePaid() throws Exception {
        MainActivity.currentCourse = StandIn.signedIn("13900000001");
        PersonalTaoCanActivity picker = Robolectric.buildActivity(PersonalTaoCanActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.list);
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ExpandableListAdapter groups = ((ExpandableListView) list).getExpandableListAdapter();
        // 二建精讲班: 680, coins cover up to 10% of it, the seed account holds 30
        click(groups.getChildView(0, 0, false, null, list).findViewById(R.id.row_left));
        // Price 680 minus the 30 coins gives 650. Ten percent of 680 is 68, so all 30 coins can be
        // used.
        assertEquals("¥650.0", ((TextView) picker.findViewById(R.id.pay_price)).getText().toString());
        click(picker.findViewById(R.id.pay_bubtn));
        Intent confirmIntent = StandIn.started(picker);
        assertEquals(PersonalConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());

        PersonalConfirmActivity confirm = Robolectric.buildActivity(PersonalConfirmActivity.class, confirmIntent).setup().get();
        assertEquals("¥650.0", ((TextView) confirm.findViewById(R.id.confirm_total)).getText().toString());
        // Alipay is picked explicitly, so the order request goes to alipay/app/toPay.do.
        click(confirm.findViewById(R.id.confirm_pay_zfb));
        click(confirm.findViewById(R.id.confirm_pay_btn));
        TextView state = confirm.findViewById(R.id.confirm_state);
        // The state text stays empty until the payment answer arrives.
        StandIn.idleUntil(() -> state.getText().length() > 0);

        assertTrue(state.getText().toString(), state.getText().toString().startsWith("订单未支付"));
        EduolServer.Received order = SERVER.lastReceived("alipay/app/toPay.do");
        // The order carries package 301 and the 30 coins spent.
        assertEquals("301", order.params.get("itemsId"));
        assertEquals("30", order.params.get("xkwMoney"));
        // the account reloaded from the server holds no bought course
        reloadAccount();
        // While the order is unpaid, the reloaded account has no order detail and subject 111 has
        // no purchase entry.
        assertNull(LocalityDataUtil.getInstance().getAccount().getOrderDetial());
        assertNull(LocalityDataUtil.getInstance().getMateriaBuy(111));

        // markOrderPaid on the id of the order just placed returns true when that order exists.
        // This is the only step that makes the course bought.
        assertTrue(SERVER.markOrderPaid(SERVER.lastOrderId()));
        reloadAccount();
        // After the reload, subject 111's entry holds 1 under key "1", and the 30 coins are used
        // up, leaving 0.
        assertEquals(Integer.valueOf(1), LocalityDataUtil.getInstance().getMateriaBuy(111).get("1"));
        assertEquals(Integer.valueOf(0), LocalityDataUtil.getInstance().getAccount().getXkwMoney());
        HomeMyCourseAct mine = Robolectric.buildActivity(HomeMyCourseAct.class).setup().get();
        ListView courses = mine.findViewById(R.id.mycourse_listview);
        // Once the bought item loads, the list becomes visible, unlike the empty state in
        // HomeMyCourseEmptyTest.
        StandIn.idleUntil(() -> courses.getVisibility() == View.VISIBLE);
        assertEquals(1, courses.getAdapter().getCount());
        assertEquals("二建精讲班", ((TextView) StandIn.row(courses, 0).findViewById(R.id.mycourse_item_cname)).getText().toString());
    }

    @Test
    public void weixinPayWithoutWeixinInstalledOpensNoOrder() throws Exception {
        StandIn.signedIn("13900000001");
        // The item is built by hand and passed as the selItem extra in place of a picker choice.
        Item item = new Item();
        item.setId(301);
        item.setKcname("二建精讲班");
        item.setDisPrice(680);
        PersonalConfirmActivity confirm = Robolectric.buildActivity(PersonalConfirmActivity.class,
                new Intent(BaseApplication.getContext(), PersonalConfirmActivity.class).putExtra("selItem", item))
                .setup().get();
        click(confirm.findViewById(R.id.confirm_pay_btn));
        StandIn.settle();

        assertEquals(confirm.getString(R.string.toast_insert_wechat), ShadowToast.getTextOfLatestToast());
        assertNull(SERVER.lastReceived("weixin/pay/toPayByUserId.do"));
        // A lastOrderId of -1 shows that no order was created at all.
        assertEquals(-1, SERVER.lastOrderId());
    }

    /** A tap, then the main looper run so the click debouncer takes the next one. */
    private static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the stored account in again, as the app does after a payment. */
    private static void reloadAccount() {
        // A one-element array holds the flag the callback sets, because the lambda cannot assign a
        // local variable.
        final boolean[] done = new boolean[1];
        // loginLoad answers later through its callback, so idleUntil runs the looper until that
        // callback has fired.
        EduolGetUtil.loginLoad(BaseApplication.getContext(), () -> done[0] = true);
        StandIn.idleUntil(() -> done[0]);
    }
}
