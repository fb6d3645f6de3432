/*
 * Lists either practice reports or courses as numbered rows and turns a tap into a server request
 * that opens a question screen. When reports is non-null it wins in getCount, getItem and getView;
 * otherwise courses is used. A report tap runs loadQuestions and then practiceCallback, and a
 * course tap runs CourseClickListener and then its collectionCallback. Both paths show the shared
 * dia progress dialog before posting and dismiss it in the callback, or at once when there is no
 * network. Results start activities with request code 1 for record redos and 2 for course reviews.
 */
package com.ixtavel.eduol.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Filter;
import com.ixtavel.eduol.entity.Inforproblem;
import com.ixtavel.eduol.entity.RecordGet;
import com.ixtavel.eduol.entity.Report;
import com.ixtavel.eduol.entity.WrongOrColltion;
import com.ixtavel.eduol.ui.activity.problem.ZproblemActivitySkin;
import com.ixtavel.eduol.ui.activity.question.QuestionCollectionOrDelActivity;
import com.ixtavel.eduol.ui.activity.question.QuestionTestInterfaceActivity;
import com.ixtavel.eduol.ui.activity.question.QuestionZcollectionOrDelAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.anim.TouchDark;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordAdapter  extends BaseAdapter{
	private LayoutInflater	   inflater;
	RecordGet recordGet;
	/**当前上下文*/
	private Activity context;
	List<Report> reports;
	List<Course> courses;
	List<WrongOrColltion> wrongOrCollections;
	/**
	 * Progress dialog shared by both request paths; each tap replaces it, so the callbacks dismiss
	 * whichever dialog was shown last.
	 */
	SpotsDialog dia;
	EduolApi api=new ExamApiImpl();
	
	public RecordAdapter(Activity context, List<Report> reports,
			List<Course> courses) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.reports = reports;
		this.courses = courses;
	}
	
	/**
	 * 加载试题
	 * @param id
	 */
	public void loadQuestions(int id) {
		dia = new SpotsDialog(context, "正在出题...");
		dia.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("didRecordId", "" + id);
		
		// Without a network the dialog is closed again and no request is sent, so the tap has no
		// lasting effect.
		if(EduolGetUtil.isNetWorkConnected(context)){
			api.postWithToken(BcdStatic.EdugGetRedoQuestion, params, practiceCallback);
		} else {
			dia.dismiss();
		}
	}
	
	com.ixtavel.eduol.util.http.OkHttpClientManager.ResultCallback<String> practiceCallback = new OkHttpClientManager.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
			if (dia.isShowing()) {
				dia.dismiss();
			}
		}
		@Override
		public void onResponse(String response) {
			// Only a non-empty body whose ReJsonStr status is 1 opens a screen; in every case the
			// dialog is dismissed at the end.
			if (response.trim() != null && !response.equals("")) {
				if(EduolGetUtil.ReJsonStr(response)==1){
					String Questionstr = "";
						recordGet = api.parseRecordGet(EduolGetUtil
								.ReJsonVtr(response));
						// Each row holds a question id and its type id. Ids are grouped into five
						// maps by type 1 to 5, keyed by question id, so a repeated id is stored
						// once. A type outside 1 to 5 still joins Questionstr but lands in no map.
						// For example, rows {12,1},{15,3} give Tidan {12=1}, Tipan {15=3} and
						// Questionstr "12,15,".
						Integer[][] ids = recordGet.getQuestionIdTypes();
						Map<Integer, Integer> Tidan = new HashMap<Integer, Integer>();
						Map<Integer, Integer> Tiduo = new HashMap<Integer, Integer>();
						Map<Integer, Integer> Tipan = new HashMap<Integer, Integer>();
						Map<Integer, Integer> Tibu = new HashMap<Integer, Integer>();
						Map<Integer, Integer> Tijiane = new HashMap<Integer, Integer>();
						Filter filter = new Filter();
						for (int i = 0; i < ids.length; i++) {
							int Gid = ids[i][0];
							int Tid = ids[i][1];
							Questionstr += ids[i][0] + ",";
							if (Tid == 1)
								Tidan.put(Gid, Tid);
							else if (Tid == 2)
								Tiduo.put(Gid, Tid);
							else if (Tid == 3)
								Tipan.put(Gid, Tid);
							else if (Tid == 4)
								Tibu.put(Gid, Tid);
							else if (Tid == 5)
								Tijiane.put(Gid, Tid);
						}
						filter.setTidanMap(Tidan);
						filter.setTiduoMap(Tiduo);
						filter.setTipanMap(Tipan);
						filter.setTibuMap(Tibu);
						filter.setTijianeMap(Tijiane);
						// The chapter is optional and sets subid only when present, while the
						// subcourse id is always read to build the Inforproblem.
						if (recordGet.getChapter() != null)
							filter.setSubid(recordGet.getChapter().getId());
						filter.setInforprobm(new Inforproblem(recordGet
								.getSubcourse().getId()));
						Intent  intent ;
						// 当GetRecord的DoTypeId传回的是3时做考试
						if (recordGet.getDoTypeId() == 3) {
							// Exam mode passes the paper and the filter; the question id string is
							// not sent on this path.
							intent = new Intent(
									context,
									QuestionTestInterfaceActivity.class);
							intent.putExtra("Paper", recordGet.getPaper());
							intent.putExtra("Filter", filter);
						} else {
							// Drops the trailing comma, e.g. "12,15,20," becomes "12,15,20". With
							// no ids the string stays empty.
							if (Questionstr.endsWith(","))
								Questionstr = Questionstr
									.substring(
											0,
											Questionstr
													.lastIndexOf(","));
							// 其他练习
							intent = new Intent(
									context,
									ZproblemActivitySkin.class);
							intent.putExtra("SelectMap", filter);
							intent.putExtra("Questionstr", Questionstr);
						}
						// The result returns to the hosting activity with request code 1; course
						// taps use code 2.
						context.startActivityForResult(intent, 1);
					
				}
			}
			if (dia.isShowing()) {
				dia.dismiss();
			}
		}
	};

	@Override
	public int getCount() {
		// When reports is null, courses must be non-null for the count to work.
		if (reports != null) {
			return reports.size();
		}
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		if (reports != null)
			return reports.get(position);
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.eduol_record, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.recod_name);
			holder.time = (TextView) convertView.findViewById(R.id.recod_time);
			holder.redo = (TextView) convertView.findViewById(R.id.recod_redo);
			holder.leftImg = (ImageView) convertView.findViewById(R.id.recod_left_img);
			holder.bottomView = convertView.findViewById(R.id.recod_btmview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both listeners are set on every call because a recycled row may now show a different
		// item.
		convertView.setOnTouchListener(new TouchDark(R.color.edu_fbu_message));
		if (reports != null) {
			// Rows are numbered from one, so position 0 shows "1、" before the title.
			holder.name.setText(position + 1 + "、" + reports.get(position)
					.getReportTitle());
			holder.time
					.setText("【"
							+ EduolGetUtil.TimeFormat(reports.get(position)
									.getRecordTime()) + "】");
			holder.leftImg.setBackgroundResource(R.drawable.icon_item_jlhs);
			holder.time.setTextColor(context.getResources().getColor(R.color.edu_fbu_message));
			convertView.setOnClickListener(new ReportClickListener(reports.get(position)));
		} else if (courses != null) {
			holder.name.setText(position + 1 + "、" + courses.get(position)
					.getName());
			// A non-null collect number marks a collection row, which shows 查看 and the total
			// count. Other rows show the wrong-answer count.
			if (courses.get(position).getCollectNum()!=null) {
				holder.leftImg.setBackgroundResource(R.drawable.icon_item_sc);
				holder.redo.setText("查看");
				holder.time.setTextColor(context.getResources().getColor(R.color.edu_fbu_message));
				holder.time.setText("共"+courses.get(position)
						.getCollectNum()+"题");
			} else {
				holder.time.setText("错：【" + courses.get(position)
						.getWrongNum() + "题】");
			}
			convertView.setOnClickListener(new CourseClickListener(courses.get(position)));
		}
		return convertView;
	}

	class ReportClickListener implements View.OnClickListener {

		Report report;

		public ReportClickListener(Report report) {
			this.report = report;
		}

		@Override
		public void onClick(View v) {
			
			loadQuestions(report.getDidRecordId());
		}

	}

	public class CourseClickListener implements View.OnClickListener {

		Course course;

		public CourseClickListener(Course course) {
			this.course = course;
		}

		@Override
		public void onClick(View v) {
			// A course id that fails CourseIdIsOk ends the tap before any dialog appears.
			Integer courseId = EduolGetUtil.getCourseIdForApplication();
			if (!EduolGetUtil.CourseIdIsOk(courseId)){
				return;
			}
			dia = new SpotsDialog(context, "正在出题...");
			dia.show();

			EduolApi api = new ExamApiImpl();
			Map<String, String> params = new HashMap<String, String>();
			params.put("courseId", "" + courseId);
			params.put("subcourseId", "" + course.getPid());
			// A course without a level is treated as a paper. Level 4 sends its id as chapterId,
			// and any other level sends it as paperId. The course's parent id is always sent as
			// subcourseId.
			if (course.getLevel() == null) {
				// 选择的是试卷
				params.put("paperId", "" + course.getId());
			} else {
				if (course.getLevel().equals(4)) {
					params.put("chapterId", "" + course.getId());
				} else {
					params.put("paperId", "" + course.getId());
				}
			}
			
			if (EduolGetUtil.isNetWorkConnected(context)) {
				// The static listType picks the endpoint: 0 requests collections and any other
				// value requests wrong-question reviews. Both replies go to the same callback.
				if (QuestionCollectionOrDelActivity.listType == 0) {
					api.postWithToken(BcdStatic.EdugetUserCollections, params, collectionCallback);
				} else
					api.postWithToken(BcdStatic.EduGetWrongReviews, params, collectionCallback);
			} else {
				dia.dismiss();
			}
		}

		OkHttpClientManager.ResultCallback<String> collectionCallback = new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				if (dia.isShowing()) {
					dia.dismiss();
				}

			}

			@Override
			public void onResponse(String response) {
				if (response != null && !response.equals("")) {
					if (EduolGetUtil.ReJsonStr(response) == 1) {
						wrongOrCollections = api
								.parseWrongOrColltionList(
										EduolGetUtil.ReJsonVstr(response,
												"V"), false);
						// Questions are ordered by type id, so the id string and the serialized
						// list share one order. Here Questionstr keeps its trailing comma, for
						// example "8,3,".
						Collections.sort(wrongOrCollections, new Comparator<WrongOrColltion>() {
							@Override
							public int compare(WrongOrColltion lhs,
									WrongOrColltion rhs) {
								return lhs.getQuestionTypeId().compareTo(rhs.getQuestionTypeId());
							}
						});
						String Questionstr = "";
						for (int i = 0; i < wrongOrCollections.size(); i++) {
							Questionstr += wrongOrCollections.get(i).getQuestionLibId() + ",";
						}
						
						Intent intent = new Intent(context, QuestionZcollectionOrDelAct.class);  
						intent.putExtra("Questionstr",Questionstr);
						intent.putExtra("SubId", course.getPid());  
						// Only courses without a level pass PaperId on to the review screen.
						if (course.getLevel() == null) {
							intent.putExtra("PaperId", course.getId());
						}
						Bundle bundle=new Bundle(); 
						// The cast requires the parsed list's implementation to be Serializable
						// for it to travel in the bundle.
						bundle.putSerializable("WrongOrColltion", (Serializable) wrongOrCollections);  
						intent.putExtras(bundle);
						// Litype carries the same listType that chose the endpoint.
						intent.putExtra("Litype", QuestionCollectionOrDelActivity.listType);
						context.startActivityForResult(intent, 2);
					}
				} else {
					// A null or empty body shows an error message; a status other than 1 just
					// closes the dialog.
					BUG.ShowMessage(context, "访问失败！", 0);
				}
				if (dia.isShowing()) {
					dia.dismiss();
				}
			}
		};
	}

	/**
	 * Cached child views of one row; getView looks up bottomView but never changes it.
	 */
	public class ViewHolder {
		TextView name;
		TextView time;
		TextView redo;
		ImageView leftImg;
		View bottomView;
	}
}
