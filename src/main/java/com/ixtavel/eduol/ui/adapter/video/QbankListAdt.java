/*
 * Lists Course entries by name with a random learner count and gates entry to
 * QuestionChaptersActivity on login and sharing. On a tap SelectCourse reads the stored account:
 * with none it shows a login prompt wired to listener. A logged-in non-VIP user who has not yet
 * shared for the course's pid gets a dialog whose confirm action opens a share sheet, and a
 * successful share records the flag and opens the chapters. Any other logged-in user opens them
 * directly, and both opening paths pass the tapped course plus the whole list wrapped in a
 * CourseList.
 */
package com.ixtavel.eduol.ui.adapter.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.CourseList;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.ui.activity.question.QuestionChaptersActivity;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Random;

public class QbankListAdt extends BaseAdapter {
	private LayoutInflater inflater;
	List<Course> iniImgs;
	private Activity mcontext;

	public QbankListAdt(Activity activity, List<Course> ini) {
		this.mcontext = activity;
		this.inflater = LayoutInflater.from(activity);
		this.iniImgs = ini;
	}

	@Override
	public int getCount() {
		return iniImgs.size();
	}

	@Override
	public Object getItem(int position) {
		return iniImgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.eduol_qbank_item, parent, false);
			holder.qitem_cname = (TextView) convertView.findViewById(R.id.qitem_cnmae);
		    holder.qitem_messamgtxt = (TextView) convertView.findViewById(R.id.qitem_messamgtxt);
			holder.qitem_progressbar = (ProgressBar) convertView.findViewById(R.id.qitem_progressbar);
			// The progress bar is hidden once at inflation and nothing in this adapter shows it
			// again.
			holder.qitem_progressbar.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.qitem_cname.setText("" + iniImgs.get(position).getName());
		// The count is drawn fresh from 0 to 999 on every bind, so a row scrolled away and back
		// shows a different number.
		holder.qitem_messamgtxt.setText("有 "+ new Random().nextInt(1000)+" 人正在学习");
		
		// A new listener is attached on every bind so a recycled row opens its current course, not
		// the one it showed before.
		convertView.setOnClickListener(new SelectCourse(iniImgs.get(position)));

		return convertView;
	}

	public class ViewHolder {
		TextView qitem_cname;
		TextView qitem_messamgtxt;
		ProgressBar qitem_progressbar;
	}
	
	/**
	 * Handles the login prompt's buttons by view id: popgg_btn_No starts LoginAct with request
	 * code 10 and then dismisses the prompt, the other two ids only dismiss it.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.main_loading_totallay:
				EduolGetUtil.getCustomPromptsDalog(mcontext).dismiss();
				break;
			case R.id.popgg_btn_No:
				mcontext.startActivityForResult(new Intent(mcontext,LoginAct.class),10);
				EduolGetUtil.getCustomPromptsDalog(mcontext).dismiss();
				break;
			case R.id.popgg_btn_qq:
				EduolGetUtil.getCustomPromptsDalog(mcontext).dismiss();
				break;

			}
		}
	};
	
	
	public class SelectCourse implements android.view.View.OnClickListener {
		Course qcourse ;
		public SelectCourse(Course course) {
			this.qcourse = course;
		}

		@Override
		public void onClick(View v) {
			User user = LocalityDataUtil.getInstance().getAccount();
			// The share gate needs all four conditions; a stored share flag of 0 means this pid
			// has not been shared, since onResult below sets it to 1.
			if (user != null && qcourse != null && user.getIfVip() == 0
					&& LocalityDataUtil.getInstance().getConfigShare(qcourse.getPid()) == 0) {
				SweetAlertDialogNew.OnSweetClickListener SweetShare = new SweetAlertDialogNew.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialogNew sDialog) {
						sDialog.dismiss();
						EduolGetUtil.ShareDialog(mcontext, new UMShareListener(){

							@Override
							public void onCancel(SHARE_MEDIA arg0) {

							}

							@Override
							public void onError(SHARE_MEDIA arg0, Throwable arg1) {

							}

							@Override
							public void onResult(SHARE_MEDIA arg0) {
								// Only a completed share records the flag and proceeds; cancel and
								// error do nothing, so the flag stays 0 and the dialog returns on
								// the next tap.
								LocalityDataUtil.getInstance().setConfigShare(qcourse.getPid(), 1);
								Bundle bundle = new Bundle();
								// AllCourse carries the entire adapter list, not only the tapped
								// course, alongside chaCourse and isCoursetrue.
								CourseList courses =new CourseList();
								courses.setCourses(iniImgs);
								bundle.putSerializable("AllCourse", courses);
								mcontext.startActivity(new Intent(mcontext, QuestionChaptersActivity.class)
										.putExtra("chaCourse", qcourse).putExtras(bundle)
										.putExtra("isCoursetrue", true));
							}

							@Override
							public void onStart(SHARE_MEDIA arg0) {

							}
							
						}, BaseApplication.getInstance().getString(R.string.share_wechats));
						}
				};
				// The close action only dismisses the dialog, leaving the share flag untouched.
				SweetAlertDialogNew.OnSweetClickListener SweetNohShare = new SweetAlertDialogNew.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialogNew sDialog) {
						sDialog.dismiss();
					}
				};
				EduolGetUtil.EduAlertDialog(mcontext, "【分享到朋友圈】以后即可免费做题", "关闭",
						"确定",SweetNohShare,SweetShare).show();
			}else if(user==null){
				//登陆页面
				 EduolGetUtil.ShowDialog(mcontext,
							mcontext.getResources().getString(R.string.person_course),
							mcontext.getResources().getString(R.string.login_btn),
							mcontext.getResources().getString(R.string.cancel),listener);
			}else if(qcourse!=null){
				// Reached for a logged-in user who is a VIP or has already shared for this pid; a
				// logged-in user with a null course falls through every branch and nothing
				// happens.
				Bundle bundle = new Bundle();
				CourseList courses =new CourseList();
				courses.setCourses(iniImgs);
				bundle.putSerializable("AllCourse", courses);
				mcontext.startActivity(new Intent(mcontext, QuestionChaptersActivity.class)
						.putExtra("chaCourse", qcourse).putExtras(bundle)
						.putExtra("isCoursetrue", true));
			}
			
		}

	}

}
