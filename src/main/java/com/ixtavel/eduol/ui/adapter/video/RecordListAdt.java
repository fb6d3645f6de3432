/*
 * A list adapter that shows either report rows or course rows: when reportlist is non-null it
 * drives the count, items and views, and coureslist is used only when reportlist is null. Clicking
 * a report row requests the redo questions for that record. It groups the returned question ids by
 * type 1 to 5 into a Filter and opens either a paper test screen or a problem screen with request
 * code 1. Clicking a course row fetches either collections or wrong reviews, depending on the
 * static QuestionCollectionOrDelActivity.litype, sorts them by question type and opens
 * QuestionZcollectionOrDelAct with request code 2. Both flows share the spdialog field.
 */
package com.ixtavel.eduol.ui.adapter.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.IProblem;
import com.ixtavel.eduol.api.impl.ProblemImpl;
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
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordListAdt extends BaseAdapter {
	
	/**
	 * The Activity is needed, not just a Context, because results from the started screens must
	 * come back to it through startActivityForResult.
	 */
	private Activity mcontext;
	private LayoutInflater inflater;
	List<Report> reportlist;
	List<Course> coureslist;
	IProblem iproblem = new ProblemImpl();

	public RecordListAdt(Activity mcontext,List<Report> reportlist,List<Course> coureslist){

		this.mcontext=mcontext;
		inflater = LayoutInflater.from(mcontext);
		this.reportlist=reportlist;
		this.coureslist=coureslist;
	
	}
	@Override
	public int getCount() {
		// If both lists are null, num is null and size() throws a NullPointerException, so the
		// constructor needs at least one non-null list.
		List<?> num = ((reportlist==null)?coureslist:reportlist);
		return num.size();
	}

	@Override
	public Object getItem(int position) {
		List<?> num = ((reportlist==null)?coureslist:reportlist);
		return num.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView , ViewGroup  arg2) {
		// The holder pattern finds the child views once per inflated row and reuses them through
		// the tag when a row is recycled.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = (View)inflater.inflate(R.layout.eduol_record, arg2,false);
			holder.recod_name=(TextView)convertView.findViewById(R.id.recod_name);
			holder.recod_time=(TextView)convertView.findViewById(R.id.recod_time);
			holder.recod_redo=(TextView)convertView.findViewById(R.id.recod_redo);
			holder.recod_left_img=(ImageView)convertView.findViewById(R.id.recod_left_img);
			holder.recod_btmview=convertView.findViewById(R.id.recod_btmview);
			convertView.setTag(holder);
		}else {
		holder=(ViewHolder)convertView.getTag();
		}
		// A new touch listener is set on every bind and replaces the one from the row's previous
		// position.
		convertView.setOnTouchListener(new TouchDark(R.color.edu_fbu_message));
		if (reportlist!=null) {
			// Rows are numbered from one, so position 0 with title "A" shows "1、A".
			holder.recod_name.setText((position+1)+"、"+reportlist.get(position).getReportTitle());	
			
			holder.recod_time.setText("【"+EduolGetUtil.TimeFormat(reportlist.get(position).getRecordTime())+"】");
			holder.recod_left_img.setBackgroundResource(R.drawable.icon_item_jlhs);
			holder.recod_time.setTextColor(mcontext.getResources().getColor(R.color.edu_fbu_message));
			// The click listener is replaced on each bind, so a recycled row always opens the
			// report now bound to it.
			convertView.setOnClickListener(new Recod_redoClick(reportlist.get(position)));
		} else if(coureslist!=null) {
			holder.recod_name.setText((position+1)+"、"+coureslist.get(position).getName());	
			// A non-null collectNum selects the collection style, with icon, button text and a
			// total count. Otherwise only the time text is set, to the wrong count.
			if (coureslist.get(position).getCollectNum()!=null) {
				holder.recod_left_img.setBackgroundResource(R.drawable.icon_item_sc);
				
				holder.recod_redo.setText("查看");
				holder.recod_time.setTextColor(mcontext.getResources().getColor(R.color.edu_fbu_message));
				
				holder.recod_time.setText("共"+coureslist.get(position).getCollectNum()+"题");
			}else {
				
				holder.recod_time.setText("错：【"+coureslist.get(position).getWrongNum()+"题】");
			}
			
			convertView.setOnClickListener(new Colltionlist(coureslist.get(position)));
		}
		
		
		return convertView;
	}
	public class ViewHolder{
		TextView recod_name,recod_time,recod_redo;
		ImageView recod_left_img;
		View recod_btmview;
	}
	
	/**
	 * Keeps the Report given at bind time, so the click uses that row's didRecordId.
	 */
	class Recod_redoClick implements View.OnClickListener{
		
		Report report;
		
		public Recod_redoClick(Report report) {
		this.report=report;
		}
		@Override
		public void onClick(View arg0) {
			RecoListQlib(report.getDidRecordId());
		}
		
	}
	
	/**
	 * Both click flows assign a new dialog here, so each callback dismisses whichever dialog was
	 * shown most recently.
	 */
	SpotsDialog spdialog;
	RecordGet recod;
	/**
	 * Shows the progress dialog before checking the network. With no connection no request is
	 * sent and the dialog is dismissed at once.
	 */
	public void RecoListQlib(int id){
		spdialog = new SpotsDialog(mcontext, "正在出题...");
		spdialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("didRecordId", ""+id);

		if (EduolGetUtil.isNetWorkConnected(mcontext)) {
			iproblem.ProblemMethods(BcdStatic.EdugGetRedoQuestion, params, czresultCallback);
		} else {
			spdialog.dismiss();
		}
	}
	
	/**
	 * One callback instance serves every report click, and it writes its parsed result into the
	 * shared recod field.
	 */
	OkHttpClientManager.ResultCallback<String> czresultCallback = new OkHttpClientManager.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {// 返回错误
			if (spdialog.isShowing()) {
				spdialog.dismiss();
			}

		}
		
		@Override
		public void onResponse(String reponse) {// 返回结果
			if (reponse.trim() != null && !reponse.equals("")) {
				 // The payload is parsed only when the status read by ReJsonStr is 1. Any other
				 // status falls through to the dialog dismissal below.
				 if(EduolGetUtil.ReJsonStr(reponse)==1){
					 recod = iproblem.RecordGetpot(EduolGetUtil.ReJsonVtr(reponse));
					// Each row of ls holds {questionId, typeId}. For example, {12,1},{40,3} puts
					// 12 in tidanMap and 40 in tipanMap and builds strs "12,40,".
					final	Integer ls[][]=recod.getQuestionIdTypes();
					
					Map<Integer, Integer> tidanMap = new HashMap<Integer, Integer>();
					Map<Integer, Integer> tiduoMap = new HashMap<Integer, Integer>();
					Map<Integer, Integer> tipanMap = new HashMap<Integer, Integer>();	
					Map<Integer, Integer> tibuMap = new HashMap<Integer, Integer>();	
					Map<Integer, Integer> tijianeMap = new HashMap<Integer, Integer>();	
					Filter fi=new Filter();
					String strs="";
					for (int i = 0; i < ls.length; i++) {
						Integer l[] = ls[i];
						Integer id=l[0];
						Integer type =l[1];
						// Every id is appended in server order, including ids whose type is
						// outside 1 to 5 and so goes into no map.
						strs+=l[0]+",";
						// 选择题
							if (type == 1) {
								tidanMap.put(id, type);
								// 多选题
							} else if (type == 2) {
								tiduoMap.put(id, type);
								// 判断题
							} else if (type == 3) {
								tipanMap.put(id, type);
							
							}else if (type == 4) {
								tibuMap.put(id, type);
							}else if (type == 5) {
								tijianeMap.put(id, type);
							}
						
					}
					fi.setTidanMap(tidanMap);
					fi.setTiduoMap(tiduoMap);
					fi.setTipanMap(tipanMap);
					fi.setTibuMap(tibuMap);
					fi.setTijianeMap(tijianeMap);
					// The chapter is optional, and without it the Filter's subid is not set. The
					// subcourse, by contrast, is dereferenced unconditionally.
					if (recod.getChapter()!=null) {
						
					fi.setSubid(recod.getChapter().getId());
					}
					
					fi.setInforprobm(new Inforproblem(recod.getSubcourse().getId()));
					
					Intent it=null;
					// When doTypeId is 3 the screen receives the Paper and the Filter. Any other
					// value passes the Filter as SelectMap together with the id string, which is
					// trimmed only on this branch.
					if (recod.getDoTypeId()==3) {
						it=new Intent(mcontext, QuestionTestInterfaceActivity.class);
					    it.putExtra("Paper", recod.getPaper());
					    it.putExtra("Filter", fi);
					}else {
						// Removes the trailing comma, turning "12,40," into "12,40". If ls is
						// empty, strs stays empty.
						if (strs.length() > 0) {
							strs=strs.substring(0, strs.lastIndexOf(","));
						}
					it =new Intent(mcontext, ZproblemActivitySkin.class); 
					it.putExtra("SelectMap", fi);

					it.putExtra("Questionstr", strs);
					}
					
					// Request code 1 lets the Activity tell this flow apart from the course flow,
					// which uses 2.
					mcontext.startActivityForResult(it, 1);

				}
				
			}
			if (spdialog.isShowing()) {
				spdialog.dismiss();
			}

		}
	};
	
	
	/**
	 * Holds the most recent collection or wrong-review list, replaced on each successful course
	 * response.
	 */
	List<WrongOrColltion> wrquList;
public class Colltionlist implements View.OnClickListener{
	Course course;
		public Colltionlist(Course course){
			this.course=course;
		}
		@Override
		public void onClick(View arg0) {
			// With an invalid course id the click returns before any dialog is shown or request is
			// made.
			Integer impid = EduolGetUtil.getCourseIdForApplication();
			if (!EduolGetUtil.CourseIdIsOk(impid)) {
				return;
			}
			spdialog = new SpotsDialog(mcontext, "正在出题...");
			spdialog.show();
			// This local instance sends the request, while the callback parses with the adapter's
			// iproblem field because the local is out of its scope.
			IProblem iproblem=new ProblemImpl();
			Map<String, String> params = new HashMap<String, String>();
			params.put("courseId", ""+impid);
			params.put("subcourseId", ""+course.getPid());
			// A null level or any level except 4 sends the course id as paperId, and level 4 sends
			// it as chapterId. For example, level 4 with id 7 sends chapterId "7".
			if (course.getLevel()==null) {
				params.put("paperId", ""+course.getId());
			}else if (course.getLevel().equals(4)) {
				params.put("chapterId", ""+course.getId());
			}else {
				
				params.put("paperId", ""+course.getId());
			}
			if (EduolGetUtil.isNetWorkConnected(mcontext)) {
		// The static litype is read at click time: 0 calls the collections endpoint, and any other
		// value calls the wrong-review endpoint.
		if (QuestionCollectionOrDelActivity.litype==0) {
			iproblem.ProblemMethods(BcdStatic.EdugetUserCollections, params, resultCallback);
		}else {
			iproblem.ProblemMethods(BcdStatic.EduGetWrongReviews, params, resultCallback);
		}
			} else {
				spdialog.dismiss();
			}
			
			
			
		}
			
		/**
		 * Each Colltionlist owns its own callback, so the response is paired with the course
		 * captured by that click.
		 */
		OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
				@Override
				public void onError(Request request, Exception e) {// 返回错误
					if (spdialog.isShowing()) {
						spdialog.dismiss();
					}

				}
				
				@Override
				public void onResponse(String reponse) {// 返回结果
	
					if (reponse != null && !reponse.equals("")) {
						//取到状态
						int backcode = EduolGetUtil.ReJsonStr(reponse);
						
					
						if (backcode == 1) {
					wrquList=iproblem.WrongOrColltionlist(EduolGetUtil.ReJsonVstr(reponse, "V"), false);
					// Sorting ascending by questionTypeId groups the ids by type, so types 3,1,2
					// come out as 1,2,3. A null type id throws inside compareTo.
					Collections.sort(wrquList, new Comparator<WrongOrColltion>() {
						@Override
						public int compare(WrongOrColltion arg0, WrongOrColltion arg1) {
							return arg0.getQuestionTypeId().compareTo(arg1.getQuestionTypeId());
						}
					});
					// Unlike the report flow, the trailing comma is kept here, so ids 5 and 9 give
					// "5,9,".
					String strs="";
					for (int i = 0; i < wrquList.size(); i++) {
						strs+=wrquList.get(i).getQuestionLibId()+",";
					}
					
					Intent intent=new Intent(mcontext, QuestionZcollectionOrDelAct.class);
					intent.putExtra("Questionstr", strs);
					intent.putExtra("SubId", course.getPid());
					// PaperId goes to the activity only for a null level, although the request
					// above also sent paperId for levels other than 4.
					if (course.getLevel()==null) {
						intent.putExtra("PaperId", course.getId());
					}
					Bundle bundle=new Bundle();
					// The cast requires the list returned by WrongOrColltionlist to be
					// Serializable, or it throws a ClassCastException.
					bundle.putSerializable("WrongOrColltion", (Serializable)wrquList);
					intent.putExtras(bundle);
					intent.putExtra("Litype",QuestionCollectionOrDelActivity.litype);
					mcontext.startActivityForResult(intent, 2);
						}
					
					} else {

						// The message appears only for a null or empty response. A non-empty
						// response with a status other than 1 just closes the dialog.
						BUG.ShowMessage(mcontext, "访问失败！", 0);
					}
					if (spdialog.isShowing()) {
						spdialog.dismiss();
					}
				}
			};
		}
	
}
