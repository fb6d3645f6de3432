/*
 * Fills a grid with one numbered cell per question and colours each cell by how that question was
 * answered. The cell number comes from the shared static counter ContactPopMenu.tnum rather than
 * from the position. A match between the question's id and a saved problem's question id picks the
 * cell's background and text colour.
 */
package com.ixtavel.eduol.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.util.ui.ContactPopMenu;

import java.util.List;

public class QuestionGridAdapter  extends BaseAdapter{
	private LayoutInflater inflater;  
	List<QuestionLib> questionLibs;
	List<SaveProblem> saveProblems;
	/** 当前上下文 */
	private Activity context;

	public QuestionGridAdapter(Activity context,List<QuestionLib> questionLibs,
			List<SaveProblem> saveProblems) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.saveProblems = saveProblems;
		this.questionLibs = questionLibs;

	}

	@Override
	public int getCount() {
		return questionLibs.size();
	}

	@Override
	public Object getItem(int position) {
		return questionLibs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		QuestionGridViewHolder holder ;
        if (convertView == null) {
        	holder = new QuestionGridViewHolder();
            convertView = inflater.inflate(R.layout.channel_gridview_item, parent, false);
            holder.text=(TextView)convertView.findViewById(R.id.channel_gridview_item);
            // The label is the counter's current value, not position + 1. The counter only
            // advances when the parent's child count equals this position, for example when the
            // cell for position 3 is created while the grid holds three children.
            holder.text.setText(ContactPopMenu.tnum+"");
            if(parent.getChildCount()==position){
            	ContactPopMenu.tnum++;
	         }
            // Every saved problem is checked against this question, so with several matches the
            // last one decides. AnswerCorrect 2 picks conwdate_true_item_bg, 4 picks
            // conwdate_false_item_bg, and 1 picks conwdate_press_item_bg with eduol_login_txt
            // text; other values leave only the white text.
            if (saveProblems !=null) {
            	for(int i=0;i<saveProblems.size();i++){
                	if(questionLibs.get(position).getId().equals(saveProblems.get(i).getDidQuestionId())){
                		holder.text.setTextColor(context.getResources().getColor(R.color.white));
                		if(saveProblems.get(i).getAnswerCorrect().equals(2)){
                    		holder.text.setBackgroundResource(R.drawable.conwdate_true_item_bg);
                    	}else if(saveProblems.get(i).getAnswerCorrect().equals(4)){
                    		holder.text.setBackgroundResource(R.drawable.conwdate_false_item_bg);
                    	}else if(saveProblems.get(i).getAnswerCorrect().equals(1)){
                    		holder.text.setBackgroundResource(R.drawable.conwdate_press_item_bg);
                    		holder.text.setTextColor(context.getResources().getColor(R.color.eduol_login_txt));
                    	}
                	}
                }
			}
            convertView.setTag(holder);
        }else{
        	holder = (QuestionGridViewHolder) convertView.getTag();
        }
		
		return convertView;
	}
	public class QuestionGridViewHolder{
		TextView text;
	}

}
