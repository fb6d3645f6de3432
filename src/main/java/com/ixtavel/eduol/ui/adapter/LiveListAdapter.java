/*
 * Binds a list of live lessons to list rows, each showing the teacher avatar, title, time span,
 * coin price and one status control chosen from the lesson state, the booked-id map and the bought
 * flag. Row clicks go to small listener classes: booking spends coins through a post, then records
 * the id in the shared booked map and redraws; entering a live lesson logs the visit, fetches an
 * access token and opens a native player or a web view; replays may charge coins before opening. A
 * low balance routes to one shared dialog builder. The dialog listener fields and the holder field
 * are shared by all rows and rewritten on each use.
 */
package com.ixtavel.eduol.ui.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.CcVideoService;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.api.http.RetrofitClient;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.OrderDetial;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.VideoTeach;
import com.ixtavel.eduol.zalrerex.activity.LiveNativeActivityZalreRex;
import com.ixtavel.eduol.ui.activity.home.HomePrjectCourseMoreAct;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.ui.activity.video.VideoPlayBlackActNew;
import com.ixtavel.eduol.ui.activity.webview.AgentWebviewAct;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.img.RoundImageView;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

import app.net.ApiObserver;
import app.net.ApiResponse;
import app.net.RxUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter whose rows depend on the logged-in account read from LocalityDataUtil at bind and click
 * time, so a login change only shows once the list is rebound.
 */
public class LiveListAdapter extends BaseAdapter {

    private Activity activity;
    private OrderDetial orderDetail;
    private List<VideoTeach> liveList;

    /**
     * Listeners for the confirm dialog now being built; each dialog method overwrites both before
     * showing its dialog, so they only ever hold the last dialog's handlers.
     */
    private SweetAlertDialogNew.OnSweetClickListener leftClickListener = null,
            rightClickListener = null;
    private LayoutInflater inflater;
    private SpotsDialog loadingDialog;
    /**
     * Rewritten for every bound row from getIsBuy() == 1, so it only describes the row currently
     * inside getView.
     */
    private boolean isBought = false;
    private User user;
    private TeacherWechatDialog promptDialog;
    private CourseService requester = new CourseApiImpl();
    /**
     * Request body for sendVideoTeachId, replaced with a new map on every call.
     */
    private Map<String, String> params = null;

    /**
     * Ids of lessons booked in this session, keyed by the id as a string; a missing key counts as
     * not booked, and the booking callback adds entries.
     */
    private Map<String, Boolean> bookedMap;
    private Course deftCourse;

    /**
     * The list and map are kept by reference, not copied, so changes made to them elsewhere show
     * on the next rebind.
     */
    public LiveListAdapter(Activity activity, List<VideoTeach> livelist, Map<String, Boolean> booked) {
        this.activity = activity;
        loadingDialog = new SpotsDialog(activity, activity.getString(R.string.live_watch_loading));
        inflater = LayoutInflater.from(activity);
        this.liveList = livelist;
        this.bookedMap = booked;
        deftCourse = LocalityDataUtil.getInstance().getDeftCourse();
        if (deftCourse != null) {
            promptDialog = new TeacherWechatDialog(activity, 1);
        } else {
            promptDialog = new TeacherWechatDialog(activity, 1);
        }
        // Caches the account's order detail when someone is logged in; with no account the field
        // keeps its previous value.
        loadOrderDetail();
    }

    /**
     * Only re-reads the order detail; it does not redraw, so callers still need
     * notifyDataSetChanged to refresh rows.
     */
    public void refresh() {
        loadOrderDetail();
    }

    @Override
    public int getCount() {
        return liveList.size();
    }

    @Override
    public Object getItem(int position) {
        return liveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered or
        // replaced.
        return position;
    }

    /**
     * Holder of the row bound most recently; listeners created in getView read this field when
     * clicked rather than keeping their own holder.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates and caches child views once per recycled row; later binds reuse the tag instead
        // of looking views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.live_item, parent, false);
            holder.nameView = convertView.findViewById(R.id.live_item_name);
            holder.contextView = convertView.findViewById(R.id.live_item_context);
            holder.xkbNumView = convertView.findViewById(R.id.live_item_xkbnum);
            holder.noAppointmentView = convertView.findViewById(R.id.live_item_noappointment);
            holder.appointmentView = convertView.findViewById(R.id.live_item_appointment);
            holder.liveView = convertView.findViewById(R.id.live_item_live);
            holder.avatarView = convertView.findViewById(R.id.live_item_perimg);
            holder.playbackView = convertView.findViewById(R.id.live_item_playback);
            // Integer division runs before the subtraction: on a 1080-pixel-wide window, 1080 / 6
            // = 180 and 180 - 15 = 165, so the avatar is a 165-pixel square.
            int imgSize = EduolGetUtil.getWindowsWidth(activity) / 6-15;
            holder.avatarView.getLayoutParams().height = imgSize;
            holder.avatarView.getLayoutParams().width = imgSize;
            // Needed because the layout params are changed in place after inflation.
            holder.avatarView.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        isBought = liveList.get(position).getIsBuy() == 1;
        StaticUtils.setImageViewimgForAvatar(holder.avatarView, liveList.get(position).getTeacherPic());
        holder.nameView.setText("" + liveList.get(position).getTitle());
        holder.contextView.setText(liveList.get(position).getTeacherName()
                + "   " + EduolGetUtil.formatstring(liveList.get(position).getbTime(), true)
                + " ~ " + EduolGetUtil.formatstring(liveList.get(position).geteTime(), false));
        // Bought lessons hide the price; unbought ones show either the free label (price 0) or the
        // price in red followed by the coin unit, e.g. price 20 shows a red "20 " then the unit
        // text.
        if (isBought) {
            holder.xkbNumView.setVisibility(View.GONE);
        } else {
            holder.xkbNumView.setVisibility(View.VISIBLE);
            if (liveList.get(position).getXkwMoney() == 0) {
                holder.xkbNumView.setText(Html.fromHtml("免费"));
            } else {
                holder.xkbNumView.setText(Html.fromHtml("<font color=\"#fd4d3f\">" + liveList.get(position).getXkwMoney() + " </font>学考币"));
            }
        }

        // Recycled rows keep the visibility from their previous lesson, so all four status views
        // are hidden first and only the one for this state is shown.
        holder.noAppointmentView.setVisibility(View.GONE);
        holder.appointmentView.setVisibility(View.GONE);
        holder.liveView.setVisibility(View.GONE);
        holder.playbackView.setVisibility(View.GONE);

        // State 1 shows a booking button or a booked marker, state 2 the live marker, state 3 the
        // ended label and state 4 the replay marker; any other state leaves all four hidden and
        // the row listener unchanged.
        if (liveList.get(position).getState().equals(1)) {
            // 没有预约
            if (!isBought && bookedMap.get("" + liveList.get(position).getId()) == null && liveList.get(position).getXkwMoney() > 0) {
                holder.noAppointmentView.setVisibility(View.VISIBLE);
                holder.noAppointmentView.setText(activity.getString(R.string.main_reservation_broadcast));
                holder.noAppointmentView.setOnClickListener(new AppointmentClickListener(liveList.get(position), holder.appointmentView));
                // Both the button and the whole row start the booking flow, so a tap anywhere on
                // the row books.
                convertView.setOnClickListener(new AppointmentClickListener(liveList.get(position), holder.appointmentView));
            } else {
                holder.noAppointmentView.setVisibility(View.GONE);
                holder.appointmentView.setVisibility(View.VISIBLE);
                // Booked, bought or free lessons: when the logged-in account has an order detail
                // with a non-empty end time the click shows a started toast, and in every other
                // case, including no account, it pops up the already-booked notice.
                convertView.setOnClickListener(new View.OnClickListener() {
                    private void showAlreadyBookedDialog() {
                        if (promptDialog != null) {
                            promptDialog.showPopup(holder.appointmentView, BaseApplication.getInstance().getString(R.string.live_already_booked));
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        User account = LocalityDataUtil.getInstance().getAccount();
                        if (account != null) {
                            if (account.getOrderDetial() != null) {
                                if (account.getOrderDetial().getEtime() != null && !account.getOrderDetial().getEtime().equals("")) {
                                    BUG.showToast(BaseApplication.getInstance().getString(R.string.live_start));
                                } else {
                                    showAlreadyBookedDialog();
                                }
                            } else {
                                showAlreadyBookedDialog();
                            }
                        } else {
                            showAlreadyBookedDialog();
                        }
                    }
                });
            }
        } else if (liveList.get(position).getState().equals(2)) {
            // 正在直播
            holder.liveView.setVisibility(View.VISIBLE);
            // Entry is allowed when the lesson is bought, booked in this session or free;
            // otherwise the click goes through the booking flow first.
            if (isBought || bookedMap.get("" + liveList.get(position).getId()) != null || liveList.get(position).getXkwMoney() == 0) {
                convertView.setOnClickListener(new LiveEnterClickListener(liveList.get(position)));
            } else {
                // 正在直播但未预约的收费课程，点击先预约
                holder.noAppointmentView.setOnClickListener(new AppointmentClickListener(liveList.get(position), holder.appointmentView));
                convertView.setOnClickListener(new AppointmentClickListener(liveList.get(position), holder.appointmentView));
            }
        } else if (liveList.get(position).getState().equals(3)) {
            holder.noAppointmentView.setVisibility(View.VISIBLE);
            holder.noAppointmentView.setText(activity.getString(R.string.main_over_broadcast));
            // Ended lessons only show a popup anchored to the status label; nothing is opened.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (promptDialog != null) {
                        promptDialog.showPopup(holder.noAppointmentView, activity.getString(R.string.main_end_broadcast));
                    }
                }
            });
        } else if (liveList.get(position).getState().equals(4)) {
            holder.playbackView.setVisibility(View.VISIBLE);
            // Replays go through the purchase check in BuyLiveClickListener, which charges only
            // unbought lessons with a non-zero price.
            convertView.setOnClickListener(new BuyLiveClickListener(liveList.get(position)));
        }
        // Runs after the state branches so that, when no one is logged in, this login prompt
        // replaces whatever row listener was set above.
        if (LocalityDataUtil.getInstance().getAccount() == null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EduolGetUtil.ShowDialog(activity, activity.getResources().getString(R.string.person_course),
                            activity.getString(R.string.login_btn), activity.getString(R.string.cancel), loginPromptListener);
                }
            });
        }


        return convertView;
    }

    /**
     * Shared callback for sendVideoTeachId: errors are ignored and non-empty responses go to
     * ReJsonStr, whose result is discarded.
     */
    OkHttpClientManager.ResultCallback<String> responseCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                EduolGetUtil.ReJsonStr(response);
            }
        }

    };

    /**
     * Cached child views of one row, stored as the row's tag.
     */
    private class ViewHolder {
        TextView nameView, contextView, xkbNumView, noAppointmentView, appointmentView, playbackView, liveView;
        RoundImageView avatarView;
    }

    /**
     * Opens a lesson that is live now: the visit is first logged through LookLive with type 1, and
     * only a non-empty response opens anything.
     */
    private class LiveEnterClickListener implements View.OnClickListener {
        VideoTeach videoTeach;

        public LiveEnterClickListener(VideoTeach videoTeach) {
            super();
            this.videoTeach = videoTeach;
        }


        @Override
        public void onClick(final View v) {
            final User account = LocalityDataUtil.getInstance().getAccount();
            // Reads the account without a null check; getView only attaches this listener while an
            // account exists, but the login check there runs at bind time.
            EduolGetUtil.LookLive(activity, videoTeach.getId() + "", account.getAccount(), "user", 1, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    // Re-checks the account because the user may log out while the request is in
                    // flight.
                    if (response != null && !response.equals("") && LocalityDataUtil.getInstance().getAccount() != null) {
                        // Live type "2" opens the lesson in a web view; every other type shows the
                        // loading dialog and asks for a token, and the token request or
                        // startNativeLive dismisses it again.
                        if (videoTeach.getLiveType().equals("2")) {
                            activity.startActivity(new Intent(activity, AgentWebviewAct.class).putExtra("videoTeach", videoTeach));
                        } else {
                            loadingDialog.show();
                            String nickName = LocalityDataUtil.getInstance().getAccount().getNickName();
                            requestLiveToken(videoTeach.getRoomId(), nickName, videoTeach);
                        }
                    }
                }
            });

        }
    }

    /**
     * Books a lesson with coins after a balance check and a confirm dialog; on success it updates
     * the row, the local balance and the booked map.
     */
    private class AppointmentClickListener implements View.OnClickListener {
        VideoTeach videoTeach;
        TextView appointmentView;

        public AppointmentClickListener(VideoTeach videoTeach, TextView appointmentView) {
            super();
            this.appointmentView = appointmentView;
            this.videoTeach = videoTeach;
        }

        @Override
        public void onClick(final View v) {
            // Kept in the adapter field so the nested dialog and network callbacks use the same
            // account object that is later saved back.
            user = LocalityDataUtil.getInstance().getAccount();
            if (user == null) {
                return;
            }
            // A balance strictly below the price, e.g. 5 coins for a 10-coin lesson, goes to the
            // low-balance dialog; an equal balance is enough to book.
            if (user.getXkwMoney() < videoTeach.getXkwMoney()) {
                showInsufficientXkbDialog(videoTeach);
            } else {
                String message = "预约直播消耗<font color=\"#ec5468\"> " + videoTeach.getXkwMoney() + " 学考币</font>";
                String leftButtonTxt = activity.getString(R.string.live_vip_no_appointment),
                        rightButtonTxt = activity.getString(R.string.live_appointment);
                // 直播预约
                rightClickListener = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        activity.startActivityForResult(new Intent(activity, HomePrjectCourseMoreAct.class), 9);
                        sweetAlertDialog.dismiss();
                    }
                };
                leftClickListener = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        // 学考币购买
                        EduolGetUtil.PostLive(activity, videoTeach.getId(), videoTeach.getXkwMoney(), user.getId(), new OkHttpClientManager.ResultCallback<String>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                BUG.showToast(activity, activity.getString(R.string.main_reservation_failed));
                            }

                            @Override
                            public void onResponse(String response) {
                                if (response != null && !response.equals("")) {
                                    int resulta = EduolGetUtil.ReJsonStr(response);
                                    // A result of 1 means booked and 0 means failed; any other
                                    // value changes nothing and shows nothing.
                                    if (resulta == 1) {
                                        // v may be the booking button itself or the whole row;
                                        // View.findViewById also matches the view it is called on,
                                        // so the button is found in both cases.
                                        v.findViewById(R.id.live_item_noappointment).setVisibility(View.GONE);
                                        appointmentView.setVisibility(View.VISIBLE);
                                        // Lowers the local balance by the price and saves the
                                        // account, e.g. 30 coins minus a 10-coin booking leaves
                                        // 20, without waiting for the server's balance.
                                        user.setXkwMoney(user.getXkwMoney() - videoTeach.getXkwMoney());
                                        LocalityDataUtil.getInstance().setAccount(user);
                                        sendVideoTeachId(String.valueOf(videoTeach.getId()));
                                        // Recording the id makes the next bind take the booked
                                        // branch; notifyDataSetChanged below triggers that rebind.
                                        bookedMap.put(String.valueOf(videoTeach.getId()), true);
                                        notifyDataSetChanged();
                                        if (promptDialog != null) {
                                            promptDialog.showPopup(holder.appointmentView, activity.getString(R.string.main_reservation_successful));
                                        }
                                    } else if (resulta == 0) {
                                        BUG.showToast(activity, activity.getString(R.string.main_reservation_failed));
                                    }
                                }
                            }
                        });
                        // Dismisses right after posting, so the dialog closes before the booking
                        // result arrives.
                        sweetAlertDialog.dismiss();
                    }
                };
                SweetAlertDialogNew alertDialogNew = EduolGetUtil.EduAlertDialog(activity, message, rightButtonTxt, leftButtonTxt, leftClickListener, rightClickListener);
                new com.lxj.xpopup.XPopup.Builder(activity)
                        .asCustom(alertDialogNew).show();

            }
        }
    }

    /**
     * Opens a replay, charging coins first when the lesson is neither bought nor free.
     */
    private class BuyLiveClickListener implements View.OnClickListener {
        VideoTeach videoTeach;

        public BuyLiveClickListener(VideoTeach videoTeach) {
            super();
            this.videoTeach = videoTeach;
        }


        /**
         * Logs the visit through LookLive with type 2, then opens the replay whatever the response
         * is: a web view for live type "2", otherwise the video player with the lesson id, title
         * and URL.
         */
        private void openLiveVideo(final User account) {
            EduolGetUtil.LookLive(activity, videoTeach.getId() + "", account.getAccount(), "user", 2, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (videoTeach.getLiveType().equals("2")) {
                        activity.startActivity(new Intent(activity, AgentWebviewAct.class).putExtra("videoTeach", videoTeach));
                    } else {
                        activity.startActivity(new Intent(activity, VideoPlayBlackActNew.class)
                                .putExtra("sectionid", String.valueOf(videoTeach.getId())).putExtra("Videotitle", videoTeach.getTitle())
                                .putExtra("VideoUrl", videoTeach.getVideoUrl()).putExtra("needOcc", 1).putExtra("videoMajorId", "4"));
                    }

                }
            });
        }

        @Override
        public void onClick(final View v) {
            final User account = LocalityDataUtil.getInstance().getAccount();
            // A charge applies only when isBuy is not 1 and the price is non-zero; bought or free
            // replays open straight away.
            if (videoTeach.getIsBuy() != 1 && videoTeach.getXkwMoney() != 0) {
                // A price above the balance goes to the low-balance dialog, so a balance equal to
                // the price can pay.
                if (videoTeach.getXkwMoney() > account.getXkwMoney()) {
                    showInsufficientXkbDialog(videoTeach);
                } else {
                    String message = activity.getString(R.string.video_live_video_xkb_deduction) + videoTeach.getXkwMoney() + activity.getString(R.string.question_title_xkb);
                    String rightButtonTxt = activity.getString(R.string.confirm),
                            leftButtonTxt = activity.getString(R.string.cancel);
                    rightClickListener = new SweetAlertDialogNew.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            // Lowers the balance only on this account object, unlike the booking
                            // flow, which also saves it with setAccount.
                            account.setXkwMoney(account.getXkwMoney() - videoTeach.getXkwMoney());
                            // Reports the lesson id to the server before the replay is opened.
                            sendVideoTeachId(String.valueOf(videoTeach.getId()));
                            openLiveVideo(account);
                            sweetAlertDialog.dismiss();
                        }
                    };
                    leftClickListener = new SweetAlertDialogNew.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    };
                    SweetAlertDialogNew alertDialogNew = EduolGetUtil.EduAlertDialog(activity, message, leftButtonTxt, rightButtonTxt, leftClickListener, rightClickListener);
                    new com.lxj.xpopup.XPopup.Builder(activity)
                            .asCustom(alertDialogNew).show();
                }

            } else {
                // Also reached with no account; getView sets the login prompt for logged-out
                // users, so this listener is normally attached only while an account exists.
                openLiveVideo(account);
            }
        }
    }

    /**
     * Posts only the lesson id to the BcdStatic.DeleteXkb endpoint; the amount is not sent, and
     * the reply goes to responseCallback.
     */
    private void sendVideoTeachId(String videoTeachId) {
        params = new HashMap<>();
        params.put("videoTeachId", videoTeachId);
        requester.postAppParams(BcdStatic.DeleteXkb, params, responseCallback);
    }

    /**
     * Asks the video service for an access token for the room, sending an expire value of 3600,
     * role "user", the nickname and the account name.
     */
    private void requestLiveToken(String roomid, String nickname, final VideoTeach videoTeach) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("expire", "3600");
        params.put("role", "user");
        params.put("nickname", nickname);
        User user = LocalityDataUtil.getInstance().getAccount();
        params.put("account", user.getAccount());
        RetrofitClient.getRetrofit().create(CcVideoService.class).getAccessTokenNoLogin(params).compose(RxUtils.ioToMain()).subscribeWith(new ApiObserver<ApiResponse<String>>() {
            @Override
            protected void onFail(String errorMsg, int code, boolean isNetError) {
                loadingDialog.dismiss();
            }

            @Override
            protected void onSuccess(ApiResponse<String> response) {
                if (response != null) {
                    // The payload from getV() is parsed as JSON by startNativeLive, which also
                    // closes the loading dialog.
                    startNativeLive(response.getV(), videoTeach);
                }
            }
        });

    }


    private void loadOrderDetail() {
        if (LocalityDataUtil.getInstance().getAccount() != null) {
            orderDetail = LocalityDataUtil.getInstance().getAccount().getOrderDetial();
        }
    }

    /**
     * Expects JSON such as {"code":0,"data":{"access_token":"abc"}}, which opens the native live
     * screen with token "abc" and request code 1; any other code opens nothing.
     */
    private void startNativeLive(String strResult, VideoTeach videoTeach) {
        try {
            JSONObject json = new JSONObject(strResult);
            int code = json.getInt("code");
            if (code == 0) {
                // optString returns an empty string rather than null when the key is absent, while
                // a missing data object makes the next call throw into the catch below.
                String accessToken = json.optJSONObject("data").optString("access_token");
                if (accessToken != null) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LiveNativeActivityZalreRex.class);
                    intent.putExtra("token", accessToken);
                    intent.putExtra("videoTeach", videoTeach);
                    activity.startActivityForResult(intent, 1);
                }
            }
        } catch (Exception e) {
            Log.i("startForLiveNative", e.toString());
        } finally {
            loadingDialog.dismiss();
        }
    }

    /**
     * Handles the login prompt buttons: the popgg_btn_No id opens login with request code 10 and
     * then dismisses, while the other two listed ids only dismiss the prompt.
     */
    View.OnClickListener loginPromptListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popgg_btn_No:
                    activity.startActivityForResult(new Intent(activity, LoginAct.class), 10);
                    EduolGetUtil.getCustomPromptsDalog(activity).dismiss();
                    break;
                case R.id.popgg_btn_qq:
                    EduolGetUtil.getCustomPromptsDalog(activity).dismiss();
                    break;
                case R.id.main_loading_totallay:
                    EduolGetUtil.getCustomPromptsDalog(activity).dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the low-balance dialog whose message ends with the lesson price; both listener fields
     * are overwritten here.
     */
    private void showInsufficientXkbDialog(VideoTeach videoTeach){
        String message =activity.getString(R.string.video_live_video_xkb_insufficient)+ videoTeach.getXkwMoney();
        String leftButtonTxt = activity.getString(R.string.video_live_video_get_xkb),
                centerButtonTxt=activity.getString(R.string.main_get_xkb_wechat_btn),
                rightButtonTxt = activity.getString(R.string.video_live_video_get_membership);
         rightClickListener = new SweetAlertDialogNew.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                {
                    // When the app named by the ComponentName is installed, a fixed text is copied
                    // to the clipboard and that app's launcher activity is started in a new task
                    // before the toast; otherwise only a toast is shown.
                    if (StaticUtils.isWeixinAvilible()) {
                        ClipboardManager cm = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                        cm.setText("example_wechat");
                        Intent intent = new Intent();
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        activity.startActivity(intent);
                        BUG.showToast(activity, activity.getString(R.string.video_live_video_get_xkb_copy));
                    } else {
                        BUG.showToast(activity, BaseApplication.getInstance().getString(R.string.toast_insert_wechat));
                    }
                    sweetAlertDialog.dismiss();
                }
            }
        };
        // Opens the course list with request code 9, the same target as the booking dialog's other
        // button.
        leftClickListener = new SweetAlertDialogNew.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                activity.startActivityForResult(new Intent(activity, HomePrjectCourseMoreAct.class), 9);
                sweetAlertDialog.dismiss();
            }
        };
        // Three button texts are passed but only two listeners are set here.
        SweetAlertDialogNew alertDialogNew = EduolGetUtil.EduAlertDialog(activity, message, leftButtonTxt, rightButtonTxt,centerButtonTxt, leftClickListener, rightClickListener);
           new com.lxj.xpopup.XPopup.Builder(activity)
                    .asCustom(alertDialogNew).show();
    }

    /**
     * Swaps the list and map references without redrawing; callers must call notifyDataSetChanged
     * afterwards.
     */
    public void updateData(List<VideoTeach> userCourse, Map<String, Boolean> booked) {
        this.liveList = userCourse;
        this.bookedMap = booked;
    }


}
