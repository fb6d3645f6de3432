/*
 * Binds a list of VideoTeach live sessions to list rows and wires each row's click to an action.
 * The row shows the teacher avatar, title, time range, price in 学考币 and a status badge. The action
 * depends on the session state (1 not started, 2 live, 3 ended, 4 playback), on whether the course
 * id is in the account's order and on whether vmap marks the session as booked. Click handlers
 * read the current account from LocalityDataUtil, may show SweetAlertDialog confirmations, call
 * the server through EduolGetUtil or ICourse, and then open the player, the live room, the course
 * screen or login. Purchase state comes from the OrderDetial cached by init(), so DataChange()
 * must run after the account changes, and setData() swaps the list and map without calling
 * notifyDataSetChanged. Entering a live room takes two chained requests: LookLive, then a token
 * fetch whose JSON parseJson reads.
 */
package com.ixtavel.eduol.ui.adapter.video;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.ICourse;
import com.ixtavel.eduol.api.impl.CourseImpl;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.OrderDetial;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.VideoTeach;
import com.ixtavel.eduol.zalrerex.activity.LiveNativeActivityZalreRex;
import com.ixtavel.eduol.zalrerex.consts.MainConsts;
import com.ixtavel.eduol.zalrerex.net.HttpRequest;
import com.ixtavel.eduol.ui.activity.home.HomePrjectCourseMoreAct;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.ui.activity.video.VideoPlayBlackAct;
import com.ixtavel.eduol.ui.dialog.PopGg;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.img.RoundImageView;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class VideoLiveListAdt extends BaseAdapter {

    /**
     * Dropdown popup used as an anchored hint for the booked, ended and reservation-success
     * messages; both constructor branches build it with the same arguments.
     */
    private PopGg popGg;
    /**
     * Shared slots overwritten each time HuifClick, YuOnClick or getMoreXkb builds a dialog; each
     * dialog receives the listener instances current at build time.
     */
    private SweetAlertDialog.OnSweetClickListener canclListener = null, confirmListener = null;
    /**
     * Recomputed in getView for each bound row: true when the row's courseId appears in the
     * order's course id list. It holds the value of the row bound most recently.
     */
    private boolean isvbuy = false;
	private Activity mcontext;
	private LayoutInflater inflater;
	private List<VideoTeach> livelist;
	/**
	 * Null when no account is logged in; then every row is rendered as not bought.
	 */
	private OrderDetial ord;
	private SpotsDialog spdialog;
	private User user;
	/**
	 * Keys are VideoTeach ids as strings; any non-null entry marks the session as booked.
	 * YuOnClick adds true after a successful reservation.
	 */
	private Map<String, Boolean> vmap;
    private Course onselcourse;
	private ICourse iCourse = new CourseImpl();

	private Map<String, String> pMap = null;
	/**
	 * Holder of the row last bound by getView; the popups use its appointment view as their
	 * anchor.
	 */
	ViewHolder holder = null;
	@SuppressWarnings("deprecation")
	public VideoLiveListAdt(Activity mcontext, List<VideoTeach> livelist,
			Map<String, Boolean> vmap) {
        this.mcontext = mcontext;
		// Loading dialog shown before the token request in YYOnClick; parseJson dismisses it on
		// every parsed result, and the IO error path dismisses it too.
		spdialog = new SpotsDialog(mcontext,
				mcontext.getString(R.string.live_watch_loading));
		inflater = LayoutInflater.from(mcontext);
		this.livelist = livelist;
		this.vmap = vmap;
        onselcourse = LocalityDataUtil.getInstance().getDeftCourse();
       if(onselcourse!=null){
    	    popGg = new PopGg(mcontext, 1);
       }
       else{
    	   popGg = new PopGg(mcontext, 1);
       }
		// Caches the order at construction so the first getView pass can compute the bought state.
		init();
	}

	public void setData(List<VideoTeach> livelist,
			Map<String, Boolean> vmap) {
		this.livelist = livelist;
		this.vmap = vmap;
	}

	/**
	 * Re-reads the order from the stored account. If there is no account, ord keeps its previous
	 * value instead of being cleared.
	 */
	private void init() {
		if (LocalityDataUtil.getInstance().getAccount() != null) {
			ord = LocalityDataUtil.getInstance().getAccount().getOrderDetial();
		}

	}

	@Override
	public int getCount() {
		// livelist must be non-null; its size is the row count.
		return livelist.size();
	}

	@Override
	public Object getItem(int position) {
		return livelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view; otherwise the holder is
		// recovered from the view's tag.
		if (null == v) {

			holder = new ViewHolder();
			v = inflater.inflate(R.layout.live_item, parent, false);
			// 获取视图
			holder.live_item_name = (TextView) v
					.findViewById(R.id.live_item_name);
			holder.live_item_context = (TextView) v
					.findViewById(R.id.live_item_context);
			holder.live_item_xkbnum = (TextView) v
					.findViewById(R.id.live_item_xkbnum);
			holder.live_item_noappointment = (TextView) v
					.findViewById(R.id.live_item_noappointment);
			holder.live_item_appointment = (TextView) v
					.findViewById(R.id.live_item_appointment);
			holder.live_item_live = (TextView) v
					.findViewById(R.id.live_item_live);
			holder.live_item_perimg = (RoundImageView) v
					.findViewById(R.id.live_item_perimg);
			holder.live_item_playback = (TextView) v
					.findViewById(R.id.live_item_playback);

			// The avatar is a square one sixth of the window width minus 15 px: a 1080 px window
			// gives 1080 / 6 - 15 = 165 px per side.
			int width = EduolGetUtil.getWindowsWidth(mcontext);
			width = width / 6 - 15;
			holder.live_item_perimg.getLayoutParams().height = width;
			holder.live_item_perimg.getLayoutParams().width = width;
			holder.live_item_perimg.requestLayout();
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		Integer id = livelist.get(position).getCourseId();
		if (ord != null && ord.getCourseIdList() != null) {
			// Reset before the scan so a recycled row never keeps the previous row's result. A
			// duplicate id in the list only sets true again.
			isvbuy = false;
			Integer[] course=ord.getCourseIdList();
			for (Integer integer : course) {
				// Integer.equals compares values, so boxed ids above the small-integer cache still
				// match; a null row id never matches.
				if (integer.equals(id)) {
					isvbuy = true;
				}
			}
		} else {
			isvbuy = false;
		}

		// 设置值
		StaticUtils.setImageViewimgForAvatar(holder.live_item_perimg, livelist
				.get(position).getTeacherPic());
		holder.live_item_name.setText(livelist.get(position).getTitle() + "");
		holder.live_item_context.setText(livelist.get(position).getTeacherName()
				+ "   "
				+ EduolGetUtil.formatstring(livelist.get(position).getbTime(),
						true)
				+ " ~ "
				+ EduolGetUtil.formatstring(livelist.get(position).geteTime(),
						false));
		// Bought courses hide the price. Otherwise a price of 0 shows 免费, and any other value
		// shows the amount in red followed by 学考币.
		if (isvbuy) {
			holder.live_item_xkbnum.setVisibility(View.GONE);
		} else {

			holder.live_item_xkbnum.setVisibility(View.VISIBLE);

			if (livelist.get(position).getXkwMoney() == 0) {
				holder.live_item_xkbnum.setText(Html.fromHtml("免费"));
			} else {
				holder.live_item_xkbnum.setText(Html
						.fromHtml("<font color=\"#fd4d3f\">"
								+ livelist.get(position).getXkwMoney()
								+ " </font>学考币"));

			}
		}

		// All four status views are hidden first because a recycled row keeps its old visibility;
		// each state branch then shows only its own view.
		holder.live_item_noappointment.setVisibility(View.GONE);
		holder.live_item_appointment.setVisibility(View.GONE);
		holder.live_item_live.setVisibility(View.GONE);
		holder.live_item_playback.setVisibility(View.GONE);

		if (livelist.get(position).getState().equals(1)) {// 还未直播的
			// Neither booked nor bought: the book button shows, and both the button and the whole
			// row open the booking flow in YuOnClick.
			if (vmap.get(livelist.get(position).getId() + "") == null && !isvbuy) {
				holder.live_item_noappointment.setVisibility(View.VISIBLE);
				holder.live_item_noappointment
						.setText(mcontext.getString(R.string.main_reservation_broadcast));
				holder.live_item_noappointment.setOnClickListener(new YuOnClick(
						livelist.get(position), holder.live_item_appointment));
				// 预约点击事件
				v.setOnClickListener(new YuOnClick(livelist.get(position),
						holder.live_item_appointment));

			} else {
				// 未开始且已预约或已购买
				holder.live_item_noappointment.setVisibility(View.GONE);
				// Booked or bought: the booked label shows. A click toasts live_start when the
				// account's order has a non-empty end time; otherwise it shows the already-booked
				// popup.
				holder.live_item_appointment.setVisibility(View.VISIBLE);
				v.setOnClickListener(new View.OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {

						User account = LocalityDataUtil.getInstance()
								.getAccount();
						if (account != null) {
							if (account.getOrderDetial() != null) {
								if (account.getOrderDetial().getEtime() != null
										&& !account.getOrderDetial().getEtime()
												.equals("")) {

									BUG.showToast(BaseApplication.getInstance()
											.getString(R.string.live_start));

								}
								else{
									ShowPopGp();
								}
							}
							else{
								ShowPopGp();
							}

						}
						else{
							ShowPopGp();
						}
					}
					private void ShowPopGp() {
						if(popGg!=null){
							popGg.showAsDropDown(holder.live_item_appointment,
									BaseApplication.getInstance().getString(R.string.live_already_booked));
						}
					}
				});
			}
		} else if (livelist.get(position).getState().equals(2)) {// 正在直播的

			holder.live_item_live.setVisibility(View.VISIBLE);
			// Live now. An unbooked, unbought paid session goes through booking first, while a
			// free one, or one booked or bought, enters the room through YYOnClick.
			if (vmap.get(livelist.get(position).getId() + "") == null && !isvbuy) {
				if (livelist.get(position).getXkwMoney() != 0) {
					holder.live_item_noappointment.setOnClickListener(new YuOnClick(
							livelist.get(position), holder.live_item_appointment));
					v.setOnClickListener(new YuOnClick(
							livelist.get(position), holder.live_item_appointment));
				} else {
					v.setOnClickListener(new YYOnClick(livelist.get(position)));
				}
	
			} else {
				// 已预约或已购买
	
				v.setOnClickListener(new YYOnClick(livelist.get(position)));
			}
		} else if (livelist.get(position).getState().equals(3)) {

			// Ended sessions reuse the book view as an "over" label, and a click shows the end
			// popup.
			holder.live_item_noappointment.setVisibility(View.VISIBLE);
			holder.live_item_noappointment
					.setText(mcontext.getString(R.string.main_over_broadcast));
			v.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {

                    if(popGg!=null){
                        popGg.showAsDropDown(holder.live_item_noappointment,
                                mcontext.getString(R.string.main_end_broadcast));
                    }
				}
			});
		} else if (livelist.get(position).getState().equals(4)) {
			// Playback sessions open HuifClick, which handles payment and playback.
			holder.live_item_playback.setVisibility(View.VISIBLE);
			v.setOnClickListener(new HuifClick(livelist.get(position)));
		}
		// Runs after the state branches, so with no account it replaces any row listener set above
		// with a login prompt whose buttons go to listener.
		if (LocalityDataUtil.getInstance().getAccount() == null) {
			v.setOnClickListener(new View.OnClickListener() {// 提示登录点击事件

						@Override
						public void onClick(View v) {
							EduolGetUtil.ShowDialog(mcontext, mcontext.getResources()
									.getString(R.string.person_course), mcontext.getString(R.string.login_btn), mcontext
									.getString(R.string.cancel), listener);
						}
					});
		}

		return v;
	}

	/**
	 * Playback flow. A bought course records the view and plays at once. Otherwise the price is
	 * compared with the balance: only a balance strictly above the price continues, to a deduction
	 * dialog for a paid video or straight to play for a free one. For example, price 10 with
	 * balance 10 goes to getMoreXkb, since 10 < 10 is false.
	 */
	private class HuifClick implements OnClickListener {
		VideoTeach videoTeach;

		public HuifClick(VideoTeach videoTeach) {
			this.videoTeach = videoTeach;
		}

		@Override
		public void onClick(View v) {
			final User user = LocalityDataUtil.getInstance().getAccount();

				if(isvbuy){
					getVideoMsg(user);
				}
				else{
					if (videoTeach.getXkwMoney() < user.getXkwMoney()) {
						if (videoTeach.getXkwMoney() != 0) {
							String sText = mcontext.getString(R.string.video_live_video_xkb_deduction) + videoTeach.getXkwMoney() + mcontext.getString(R.string.question_title_xkb);
							String all = mcontext.getString(R.string.confirm);
							String isbuy = mcontext.getString(R.string.cancel);
							confirmListener = new OnSweetClickListener() {

								@Override
								public void onClick(SweetAlertDialog sDialog) {
									// The price is taken from the cached User before DeleteXkb is
									// sent. Playback starts without waiting for that server reply.
									int xkwmoney = user.getXkwMoney()- videoTeach.getXkwMoney();
									user.setXkwMoney(xkwmoney);
									DeleteXkb(videoTeach.getId()+"");
									getVideoMsg(user);
									sDialog.dismiss();
								}
							};
							canclListener = new OnSweetClickListener() {

								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							};
							SweetAlertDialog dialog = EduolGetUtil.EduAlertDialog(mcontext, sText, isbuy, all, canclListener, confirmListener);
							dialog.setCanceledOnTouchOutside(true);
							dialog.show();
						}
						else{
							getVideoMsg(user);
						}
					} else {
						getMoreXkb(videoTeach);
					}
				}
		}

		/**
		 * Sends LookLive with mode 2. On a response it logs the "onlineplay" analytics event and
		 * opens VideoPlayBlackAct with the section id, title and video URL. Errors are ignored, so
		 * nothing opens.
		 */
		private void getVideoMsg(User account) {
			EduolGetUtil.LookLive(mcontext, videoTeach.getId() + "",
					account.getAccount(), "user", 2,
					new OkHttpClientManager.ResultCallback<String>() {

						@Override
						public void onError(Request request, Exception e) {
						}

						@Override
						public void onResponse(String response) {
							CountEvent event = new CountEvent("onlineplay");
							event.addKeyValue("onlineplay", "VideoCourseLiveAct");
							JAnalyticsInterface.onEvent(mcontext, event);
							mcontext.startActivity(new Intent(mcontext,
									VideoPlayBlackAct.class)
									.putExtra("sectionid",
											videoTeach.getId() + "")
									.putExtra("Videotitle",
											videoTeach.getTitle())
									.putExtra("VideoUrl",
											videoTeach.getVideoUrl()));

						}

					});
		}
	
	}

	/**
	 * Live-room entry: sends LookLive with mode 1. On a non-empty response, if an account is still
	 * stored, it shows the loading dialog and requests a room token using the account nickname.
	 */
	private class YYOnClick implements OnClickListener {

		VideoTeach videoTeach;

		public YYOnClick(VideoTeach videoTeach) {
			this.videoTeach = videoTeach;
		}

		@Override
		public void onClick(View v) {
			User account = LocalityDataUtil.getInstance().getAccount();
			EduolGetUtil.LookLive(mcontext, videoTeach.getId() + "",
					account.getAccount(), "user", 1,
					new OkHttpClientManager.ResultCallback<String>() {

						@Override
						public void onError(Request request, Exception e) {
						}

						@Override
						public void onResponse(String response) {
							if (response != null && !response.equals("")) {
								if (LocalityDataUtil.getInstance().getAccount() != null) {
									spdialog.show();
									String name = LocalityDataUtil
											.getInstance().getAccount()
											.getNickName();
									getLiveVideo(videoTeach.getRoomId(), name,
											videoTeach);
								}
							}
						}

					});

		}

	}
	/**
	 * Booking flow. If the balance is below the price it goes to getMoreXkb; an equal balance is
	 * enough. Otherwise it builds a dialog reading "预约直播消耗 N 学考币", where canclListener sends the
	 * reservation and confirmListener opens the course screen.
	 */
	private class YuOnClick implements OnClickListener {

		VideoTeach videoTeach;
		TextView live_item_appointment;

		public YuOnClick(VideoTeach videoTeach,
				TextView live_item_appointment) {
			this.live_item_appointment = live_item_appointment;
			this.videoTeach = videoTeach;
		}

		@Override
		public void onClick(final View v) {
			user = LocalityDataUtil.getInstance().getAccount();
			if (user != null) {


					if(user.getXkwMoney() < videoTeach.getXkwMoney()){					
						getMoreXkb(videoTeach);					
					}
					else {
						String a = "<font color=\"#ec5468\"> "
								+ videoTeach.getXkwMoney()
								+ " 学考币</font>";

						String gg = mcontext.getString(R.string.live_vip_no_appointment);

						String message = "预约直播消耗" + a;
						
						String sdf = mcontext.getString(R.string.live_appointment);
						confirmListener = new OnSweetClickListener() {

							@Override
							public void onClick(SweetAlertDialog sDialog) {
								// Request code 9 identifies the course screen result to the
								// hosting activity; getMoreXkb uses the same code.
								mcontext.startActivityForResult(new Intent(mcontext,
										HomePrjectCourseMoreAct.class), 9);
								sDialog.dismiss();
							}
						};
						canclListener = new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								EduolGetUtil
										.PostLive(
												mcontext,
												videoTeach.getId(),
												videoTeach.getXkwMoney(),
												user.getId(), new OkHttpClientManager.ResultCallback<String>() {

													@Override
													public void onError(
															Request request,
															Exception e) {
														BUG.showToast(
																mcontext,
																mcontext.getString(R.string.main_reservation_failed));
													}

													@Override
													public void onResponse(
															String json) {
														if (json != null
																&& !json.equals("")) {
															// Code 1: the book button is swapped for the booked
															// label, the price is deducted and saved in the
															// stored account, and vmap is marked.
															// notifyDataSetChanged then rebinds rows into the
															// booked state. Code 0 shows the failure toast; any
															// other code does nothing.
															int code=EduolGetUtil.ReJsonStr(json);
															if (code==1) {
																v.findViewById(
																		R.id.live_item_noappointment)
																		.setVisibility(
																				View.GONE);
																live_item_appointment
																		.setVisibility(View.VISIBLE);
																user.setXkwMoney(user
																		.getXkwMoney()
																		- videoTeach.getXkwMoney());
																// 修改
																// 状态
																LocalityDataUtil
																		.getInstance()
																		.setAccount(user);
																vmap.put(videoTeach
																		.getId()
																		+ "",
																		true);
																notifyDataSetChanged();

                                                                if(popGg!=null){
                                                                    popGg.showAsDropDown(holder.live_item_appointment,
                                                                            mcontext.getString(R.string.main_reservation_successful));
                                                                }
															} else if (code==0) {
																BUG.showToast(
																		mcontext,
																		mcontext.getString(R.string.main_reservation_failed));
															}
														}
													}
												});
										// The dialog closes right after the request is queued,
										// before the response arrives.
										sDialog.dismiss();
									}
								
							};
							SweetAlertDialog dialog=EduolGetUtil.EduAlertDialog(mcontext, message, sdf, gg, canclListener, confirmListener);
							dialog.setCanceledOnTouchOutside(true);
							dialog.show();
						
					}

				}
			}

		}

	private class ViewHolder {
		TextView live_item_name, live_item_context, live_item_xkbnum,
				live_item_noappointment, live_item_appointment,
				live_item_live, live_item_playback;
		RoundImageView live_item_perimg;

	}

	/**
	 * Handles the login prompt buttons by view id. The login button starts LoginAct with request
	 * code 10 and then dismisses the prompt; the other two ids only dismiss it.
	 */
	OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_loading_totallay:
				EduolGetUtil.getCustomPromptsDalog(mcontext).dismiss();
				break;
			case R.id.popgg_btn_qq:
				EduolGetUtil.getCustomPromptsDalog(mcontext).dismiss();
				break;
			case R.id.popgg_btn_No:// 去登录
				mcontext.startActivityForResult(new Intent(mcontext,
						LoginAct.class), 10);
				EduolGetUtil.getCustomPromptsDalog(mcontext).dismiss();
				break;
			}
		}
	};

	/**
	 * 获取直播token
	 *
	 */

	private void getLiveVideo(String wid, String name, final VideoTeach videoTeach) {

		// MainConsts builds the room login URL from the room id and the user's nickname.
		String url = MainConsts.getLiveLogInUrl(wid, "123456", name, 1);
		HttpRequest request = new HttpRequest();
		request.setRequestListener(new HttpRequest.IHttpRequestListener() {

			@Override
			public void onRequestCompleted(String data) {
				parseJson(data, videoTeach);
			}

			@Override
			public void onIOError(String error) {
				spdialog.dismiss();
			}
		});
		// Asynchronous GET. A completed request hands its body to parseJson, and an IO error only
		// dismisses the loading dialog.
		request.sendRequestWithGET(url);
	}

	private void parseJson(String result, VideoTeach teach) {

		try {
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("code");
			// Only code 0 with an access_token starts the room. spdialog is dismissed on every
			// result.
			if (code == 0) {
				// When "data" is absent, optJSONObject returns null; the next call then throws,
				// and the catch below logs it.
				JSONObject object = jsonObject.optJSONObject("data");
				String authCurrent = object.optString("access_token");
				if (authCurrent != null) {
					Intent intent = new Intent();
					intent.setClass(mcontext, LiveNativeActivityZalreRex.class);
					intent.putExtra("token", authCurrent);
					intent.putExtra("videoTeach", teach);
					// The live room starts with request code 1, carrying the token and the whole
					// VideoTeach as extras.
					mcontext.startActivityForResult(intent, 1);
				}
			}
		} catch (Exception e) {
			// Any JSON or runtime failure is logged at info level and swallowed, so the user sees
			// only the dialog closing.
			Log.i("startForLiveNative", e.toString());
		} finally {
			spdialog.dismiss();
		}

	}

	/**
	 * Posts the video id to the DeleteXkb endpoint; the balance was already lowered locally by the
	 * caller.
	 */
	private void DeleteXkb(String videoTeachId) {
		pMap = new HashMap<String, String>();
		pMap.put("videoTeachId", videoTeachId);
		iCourse.CallPostAsyn(BcdStatic.DeleteXkb, pMap, resultCallback);
	}
	
	/**
	 * Shared callback for DeleteXkb. Errors are ignored, and the code parsed from a non-empty
	 * reply is discarded.
	 */
	OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
		}

		@Override
		public void onResponse(String json) {
			if (json != null && !json.equals("")) {
				EduolGetUtil.ReJsonStr(json);
			}
		}
	};

	/**
	 * Insufficient-balance dialog with the price appended to the message. confirmListener copies a
	 * fixed account string to the clipboard and launches an external app; canclListener opens the
	 * course screen with request code 9.
	 */
	private void getMoreXkb(VideoTeach videoTeach) {
		String sText = mcontext
				.getString(R.string.video_live_video_xkb_insufficient)
				+ videoTeach.getXkwMoney();

		String all = mcontext.getString(R.string.video_live_video_get_xkb);
		String isbuy = mcontext.getString(R.string.main_get_xkb_wechat_btn);
		String vip = mcontext
				.getString(R.string.video_live_video_get_membership);
		confirmListener = new OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sDialog) {
				// The app is started by its explicit launcher component only when StaticUtils
				// reports it installed; otherwise a toast asks the user to install it.
				if (StaticUtils.isWeixinAvilible()) {
					// 将字符串str复制到剪贴板中
					ClipboardManager cm = (ClipboardManager) mcontext
							.getSystemService(Context.CLIPBOARD_SERVICE);
					String str = "exampleaccount";
					cm.setText(str);

					Intent it = new Intent();
					ComponentName cn = new ComponentName("com.tencent.mm",
							"com.tencent.mm.ui.LauncherUI");
					it.setAction(Intent.ACTION_MAIN);
					it.addCategory(Intent.CATEGORY_LAUNCHER);
					// FLAG_ACTIVITY_NEW_TASK starts the external launcher activity in its own
					// task, not on top of this activity's stack.
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.setComponent(cn);
					mcontext.startActivity(it);
					BUG.showToast(
							mcontext,
							mcontext.getString(R.string.video_live_video_get_xkb_copy));
				} else {
					BUG.showToast(
							mcontext,
							BaseApplication.getInstance().getString(
									R.string.toast_insert_wechat));
				}
				sDialog.dismiss();
			}
		};
		canclListener = new OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sDialog) {
				mcontext.startActivityForResult(new Intent(mcontext,
						HomePrjectCourseMoreAct.class), 9);
				sDialog.dismiss();
			}
		};
		SweetAlertDialog dialog = EduolGetUtil.EduAlertDialog(mcontext, sText,
				all, vip, isbuy, canclListener, confirmListener);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * 重新读取账户的订单信息
	 */
	public void DataChange() {
		// Only refreshes the cached order; the caller must call notifyDataSetChanged for rows to
		// show the new bought state.
		init();
	}

}
