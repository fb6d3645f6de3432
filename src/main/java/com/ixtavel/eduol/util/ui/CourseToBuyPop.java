/*
 * Presents a full-screen purchase sheet: it loads the class offerings for the current default
 * course, lists them in a grouped list that stays expanded, and opens the confirmation screen for
 * the option the user picks. The constructor inflates the layout, sizes the content area, wires
 * the confirm button and sends the request at once. The response callback builds the adapter, and
 * the adapter's selection callback stores the chosen item and shows its discounted price next to
 * the original price, struck through. The confirm button does nothing but show a prompt until an
 * item has been picked. The class extends PopupWindow, but showing and dismissing go through an
 * inner window.
 */
package com.ixtavel.eduol.util.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.BanXingApi;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.impl.BanXingApiImpl;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.BanXing;
import com.ixtavel.eduol.entity.CourseSetList;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.ui.activity.personal.PersonalConfirmActivity;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.ui.adapter.home.HomeDetailexpandableListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买pop
 *
 */
public class CourseToBuyPop extends PopupWindow {

    private Activity context;
    /**
     * Sent unchanged as the courseAttr request parameter.
     */
    private String bxtype;
    private PopupWindow popupWindow;

    private ICourseComfig icomfig;

    private TextView selfgmt_comfig;

    private TextView selfgmt_comfig_video_moneny,
            selfgmt_comfig_video_moneny_big;
    private ExpandableListView expandableListView;
    private HomeDetailexpandableListAdapter homeDetailexpandableListAdapter;
    private CourseService courseimpl = new CourseApiImpl();
    private BanXingApi ipay = new BanXingApiImpl();
    /**
     * Set only by the adapter's selection callback; while it is null the confirm button refuses to
     * proceed.
     */
    private Item select_item;
    Map<String, String> pMap = null;
    List<CourseSetList> crlist;
    private List<BanXing> liscout;

    public CourseToBuyPop(Activity mContext, String bstype, ICourseComfig icomfig) {
        super();
        this.context = mContext;
        this.icomfig = icomfig;
        this.bxtype = bstype;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.home_course_tobuy_pop, null);

        // 设置内容区域的高度
        View contentview = view.findViewById(R.id.selfgmt_conview);
        // The content area takes three fifths of the window height, divided first and then
        // multiplied: 1920 gives 384 and then 1152, while 1001 gives 200 and then 600 because the
        // remainder is dropped.
        contentview.getLayoutParams().height = (EduolGetUtil.getWindowsHeigh(mContext) / 5) * 3;
        contentview.requestLayout();
        // 设置ExpandableListView
        expandableListView = (ExpandableListView) view
                .findViewById(R.id.fgmt_course_group_buy_pop);
        selfgmt_comfig = (TextView) view
                .findViewById(R.id.selfgmt_comfig_video);
        selfgmt_comfig_video_moneny = (TextView) view
                .findViewById(R.id.selfgmt_comfig_video_moneny);
        selfgmt_comfig_video_moneny_big = (TextView) view
                .findViewById(R.id.selfgmt_comfig_video_moneny_big);
        // 创建一个PopupWindow
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Without a selection, a toast asks the user to choose; with one, the item is passed to
        // PersonalConfirmActivity under the key selItem and the sheet closes.
        selfgmt_comfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select_item == null) {
                    BUG.showToast(CourseToBuyPop.this.context,
                            CourseToBuyPop.this.context
                                    .getString(R.string.home_content_select_class));
                    return;
                }
                CourseToBuyPop.this.context.startActivity(new Intent(
                        CourseToBuyPop.this.context,
                        PersonalConfirmActivity.class).putExtra("selItem",
                        select_item));
                popupWindow.dismiss();

            }
        });
        // The request starts while the sheet is being built, so the list may fill in before or
        // after the sheet is shown.
        this.CourseListBx();
    }

    public void CourseListBx() {
        // No request is sent without a default course or without a network connection; the list
        // then stays empty and confirm keeps refusing.
        if (LocalityDataUtil.getInstance().getDeftCourse() == null)
            return;
        // Builds a new map on every call, holding the course id as a string and the class type.
        pMap = new HashMap<String, String>();
        pMap.put("courseID", LocalityDataUtil.getInstance().getDeftCourse()
                .getId() + "");
        pMap.put("courseAttr", this.bxtype);
        if (EduolGetUtil.isNetWorkConnected(this.context)) {
            courseimpl.postAppParams(BcdStatic.Edbanxing, pMap, resultCallback);
        }
    }

    /**
     * Errors are ignored, so a failed request leaves the list as it was.
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            // Null or empty responses are dropped without changing the view.
            if (response == null || response.equals(""))
                return;
            // Only a status of 1 from ReJsonStr fills the list; any other value closes the sheet
            // if it is showing.
            if (1 == EduolGetUtil.ReJsonStr(response)) {
                // The parsed list replaces any earlier one, and a new adapter is created for it.
                liscout = ipay.parseBanXingList(response, true);
                homeDetailexpandableListAdapter = new HomeDetailexpandableListAdapter(
                        CourseToBuyPop.this.context,
                        CourseToBuyPop.this.liscout);
                homeDetailexpandableListAdapter
                        .setItemComfig(new HomeDetailexpandableListAdapter.ItemComfig() {
                                                     @Override
                                                     public void select_comfig(Item item) {
                                                         select_item = item;
                                                         // The discounted price goes in the main field and
                                                         // the original price in the second one, e.g. an item
                                                         // priced 199 and discounted to 99 shows "¥ 99" and a
                                                         // crossed-out "¥ 199".
                                                         if (selfgmt_comfig_video_moneny != null) {
                                                             selfgmt_comfig_video_moneny.setText("¥ "
                                                                     + item.getDisPrice());
                                                             selfgmt_comfig_video_moneny_big.setText("¥ "
                                                                     + item.getPrice());
                                                             // setFlags replaces the paint's flags with
                                                             // strike-through plus anti-aliasing; it does not add
                                                             // to the existing flags.
                                                             selfgmt_comfig_video_moneny_big.getPaint()
                                                                     .setFlags(
                                                                             Paint.STRIKE_THRU_TEXT_FLAG
                                                                                     | Paint.ANTI_ALIAS_FLAG);
                                                         }
                                                     }
                                                 }

                        );
                expandableListView
                        .setAdapter(homeDetailexpandableListAdapter);
                expandableListView
                        .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                                     // Returning true consumes group taps, so the user
                                                     // cannot collapse a group.
                                                     @Override
                                                     public boolean onGroupClick(
                                                             ExpandableListView parent,
                                                             View v, int groupPosition,
                                                             long id) {
                                                         // 不可点击
                                                         return true;
                                                     }
                                                 }

                        );
                // 展开所有
                int count = expandableListView.getCount();
                // The count is read once, before any group opens: with a fresh adapter every group
                // is collapsed, so with no header or footer views it equals the group count,
                // whereas reading it inside the loop would give a value that grows as groups
                // expand.
                for (int i = 0; i < count; i++) {
                    expandableListView.expandGroup(i);
                }
            } else {
                // A failed status closes the sheet only if it is already on screen; otherwise the
                // sheet can still be shown, empty.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }
    };


    @Override
    public void showAsDropDown(View parent) {
        // Shows the sheet at the bottom of the anchor's window, then enables outside touches,
        // focus and touches; update() applies these flags to the window already showing.
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
    }

    public interface ICourseComfig {
        void close();
    }
}
