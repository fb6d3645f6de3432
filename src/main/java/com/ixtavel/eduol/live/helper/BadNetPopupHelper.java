/*
 * Shows a network warning popup next to an anchor image while a speed monitor samples the
 * connection. showAt opens the popup with its text invisible and starts the monitor. Each time the
 * reported state changes into POOR, an event is posted and the popup is shown again, now visible
 * and centred on the anchor: below it in portrait, above it in landscape. dismiss only hides the
 * popup, and stopNetSpeedCheck only stops sampling.
 */
package com.ixtavel.eduol.live.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.live.util.EventBusUtil;
import com.ixtavel.eduol.zalrerex.entity.Event;

public class BadNetPopupHelper {
    private static final String POOR_NET_STATE = "POOR";
    private Context context;
    private TextView popupView;
    private PopupWindow popupWindow;
    /**
     * Starts empty, so the first POOR reading already counts as a change.
     */
    private String lastNetState = "";

    private String logTag = "LiveNetHelper";

    public BadNetPopupHelper(Context mContext) {
        context = mContext;
        initView(context);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void initView(Context context) {
        popupView = (TextView) View.inflate(context, R.layout.zalrerex_popupview_badnet_layout, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A transparent background plus outside-touchable lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupView.setVisibility(View.INVISIBLE);
    }

    public void showAt(final ImageView anchor) {
        if (popupWindow != null) {
            // The popup is shown at once with its view still invisible; the POOR branch below
            // reshows it at the centred position.
            popupWindow.showAsDropDown(anchor, 0, 0);
        } else {
            return;
        }

        app.netspeed.NetSpeedMonitor.getInstance().startCheckNetSpeed(new app.netspeed.NetSpeedMonitor.SpeedListener() {
            @Override
            public void onSpeedChanged(int speed, String netState) {
                Log.d(logTag, "speed:" + speed + ",netstate:" + netState);
                int orientation = context.getResources().getConfiguration().orientation;
                final boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;

                // Repeated POOR readings do nothing; only a change into POOR from any other state
                // shows the popup.
                if (netState.equals(POOR_NET_STATE) && !netState.equals(lastNetState)) {
                    EventBusUtil.sendEvent(new Event<Boolean>(R.bool.abc_config_actionMenuItemAllCaps));

                    if (anchor != null && anchor.getVisibility() != View.GONE
                            && popupWindow != null) {
                        // 相对锚点水平居中弹出
                        popupView.setSelected(!isPortrait);
                        popupView.setVisibility(View.VISIBLE);
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        // Example: popup 200 wide and 40 high, anchor 60 by 60. The x offset is
                        // -100 + 30 = -70, which centres the popup on the anchor. y is 0 in
                        // portrait, and -60 - 40 = -100 in landscape, so the popup sits right
                        // above the anchor.
                        popupWindow.showAsDropDown(anchor, -popupView.getWidth() / 2 + anchor.getWidth() / 2,
                                isPortrait ? 0 : -anchor.getHeight() - popupView.getHeight());
                        popupWindow.update();
                    }
                }

                // Recorded on every reading, so leaving POOR and returning to it shows the popup
                // again.
                lastNetState = netState;
            }
        });
    }

    public void stopNetSpeedCheck() {
        app.netspeed.NetSpeedMonitor.getInstance().stopSampling();
    }
}
