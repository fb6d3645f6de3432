/*
 * Builds a grid of numbered cells, one per QuestionLib. Each cell is coloured by the answer state
 * of the SaveProblem whose didQuestionId matches the question's id. Cell numbers come from the
 * static counter ContactPopMenu.tnum rather than from the position.
 */
package com.ixtavel.eduol.ui.adapter.video;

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

public class SavaPolmGridBigAdapter extends BaseAdapter {
	
	private Activity mcontext;
	private LayoutInflater inflater;
	List<QuestionLib> list;
	List<SaveProblem> iniImgs;

	public SavaPolmGridBigAdapter(Activity mcontext,List<QuestionLib> list,List<SaveProblem> iniImgs){

		this.mcontext=mcontext;
		inflater = LayoutInflater.from(mcontext);
		this.iniImgs=iniImgs;
		this.list=list;
	}
	@Override
	public int getCount() {
		// list must be non-null, while iniImgs may be null and then leaves every cell in the
		// default style.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView , ViewGroup  arg2) {
		ViewHolder holder = null;
		// All labelling and colouring happens only when a cell is first inflated. A recycled cell
		// is returned unchanged, keeping the number and colours it was built with.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = (View)inflater.inflate(R.layout.channel_gridview_item, arg2,false);
			holder.zt_txt =(TextView)convertView.findViewById(R.id.channel_gridview_item);
			holder.zt_txt.setText(""+ContactPopMenu.tnum);
			
			// tnum advances only when the parent's child count equals position, for example when
			// position 0 is built while the grid has no children yet.
			if (arg2.getChildCount()==position) {
				ContactPopMenu.tnum+=1;
			}
			
			if (iniImgs!=null) {

			for (int i = 0; i < iniImgs.size(); i++) {
				
				// Every saved answer is scanned, and a later match overrides an earlier one.
				// answerCorrect 2 gives the true background, 4 the false background, and 1 the
				// pressed background with login-coloured text. Any other value keeps white text on
				// the default background.
				if (list.get(position).getId().equals(iniImgs.get(i).getDidQuestionId())) {
					holder.zt_txt.setTextColor(mcontext.getResources().getColor(R.color.white));
					if (iniImgs.get(i).getAnswerCorrect().equals(2)) {
						holder.zt_txt.setBackgroundResource(R.drawable.conwdate_true_item_bg);
						
					}else if (iniImgs.get(i).getAnswerCorrect().equals(4)) {
						holder.zt_txt.setBackgroundResource(R.drawable.conwdate_false_item_bg);
					}else if (iniImgs.get(i).getAnswerCorrect().equals(1)) {
						holder.zt_txt.setBackgroundResource(R.drawable.conwdate_press_item_bg);
						holder.zt_txt.setTextColor(mcontext.getResources().getColor(R.color.eduol_login_txt));
					}
					
				}
			}
		}
			
			convertView.setTag(holder);
			}else {
			
			holder=(ViewHolder)convertView.getTag();
			}
		
		return convertView;
	}
	public class ViewHolder{
		TextView zt_txt;
	}
	
	
}
