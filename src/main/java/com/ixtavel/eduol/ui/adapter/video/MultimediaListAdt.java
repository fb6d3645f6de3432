/*
 * Lists Book entries, each row showing name, read count, page count, introduction and cover, and
 * chooses per row whether a tap opens the book or calls EduolGetUtil.GetBug. A book whose state
 * equals 4, or whose material property matches a key of the purchase map stored for
 * HomeMultimediaAct.selectedSubcourse, gets a SelectBoogk listener. SelectBoogk starts
 * EbooksActivity for a result with the saved bookmark. Rows read static fields of
 * HomeMultimediaAct, so selectedSubcourse must be set before any row that is not in state 4 is
 * bound.
 */
package com.ixtavel.eduol.ui.adapter.video;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.Book;
import com.ixtavel.eduol.common.image.ImageOptions;
import com.ixtavel.eduol.ui.activity.home.EbooksActivity;
import com.ixtavel.eduol.ui.activity.home.HomeMultimediaAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.anim.TouchDark;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class MultimediaListAdt extends BaseAdapter {
	private LayoutInflater inflater;

	ImageLoader imageLoader;
	List<Book> iniImgs;
	private Activity mcontext;

	public MultimediaListAdt(Activity activity, List<Book> iniImgs) {
		this.mcontext = activity;
		this.inflater = LayoutInflater.from(activity);
		this.iniImgs = iniImgs;
		this.imageLoader = ImageLoader.getInstance();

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
			convertView = inflater.inflate(R.layout.item_multimedia, parent, false);
			holder.mult_context = (TextView) convertView.findViewById(R.id.mult_context);
			holder.mult_postqus = (TextView) convertView.findViewById(R.id.mult_postqus);
			holder.mult_pasise = (TextView) convertView.findViewById(R.id.mult_pasise);
			holder.mult_introduction = (TextView) convertView.findViewById(R.id.mult_introduction);
			holder.mult_img = (ImageView) convertView.findViewById(R.id.mult_img);
			holder.mult_onlinebuy = (TextView) convertView.findViewById(R.id.mult_onlinebuy);
			// Cover size is fixed once per inflated row from the window size: a 1920 by 1080
			// window gives a cover 320 tall and 216 wide.
			holder.mult_img.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(mcontext) / 6;
			holder.mult_img.getLayoutParams().width = EduolGetUtil.getWindowsWidth(mcontext) / 5;
			holder.mult_img.requestLayout();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Concatenating with "" turns a null name or introduction into the text "null" instead of
		// throwing.
		holder.mult_context.setText("" + iniImgs.get(position).getBookName());
		holder.mult_pasise.setText("阅读(" + iniImgs.get(position).getReadCount() + ")");
		holder.mult_introduction.setText("" + iniImgs.get(position).getIntroduction());
		if (iniImgs.get(position).getPages() != 0) {
			// The shown count is pages minus 4, so a book of 120 pages shows 116; books reporting
			// zero pages skip this line.
			holder.mult_postqus.setText("页数(" + (iniImgs.get(position).getPages() - 4) + ")");
		}
		// A missing cover falls back to a fixed relative path; either way the path is appended to
		// URL_PAth.
		String imgpath = (iniImgs.get(position).getCoverImg() == null) ? "static/themes/base/images/b_back.jpg"
				: iniImgs.get(position).getCoverImg();
		imageLoader.displayImage(BcdStatic.URL_PAth + imgpath, holder.mult_img,ImageOptions.getCourseOptions());
		convertView.setOnTouchListener(new TouchDark(R.color.zt_select_text));
		// State is compared with equals against the boxed 4; matching books open on tap and never
		// show the buy label.
		if(iniImgs.get(position).getState().equals(4)){
			convertView.setOnClickListener(new SelectBoogk(iniImgs.get(position)));
			holder.mult_onlinebuy.setVisibility(View.GONE);
		}else{
			// The buy label is shown first and only hidden below when a purchase matches, which
			// also resets rows recycled from a state-4 book.
			holder.mult_onlinebuy.setVisibility(View.VISIBLE);
			Map<String, Integer> MateriaBuy=LocalityDataUtil.getInstance().getMateriaBuy(HomeMultimediaAct.selectedSubcourse.getId());
			if(MateriaBuy!=null){
				for (Map.Entry<String, Integer> entry : MateriaBuy.entrySet()) {
				    
					// An entry matches when either string contains the other, so property "AB"
					// matches key "A" and key "AB" matches property "A". Each entry replaces the
					// click listener, so the listener set for the last entry visited is the one
					// kept, while a label hidden by any match stays hidden for this bind.
					if(iniImgs.get(position).getMateriaProper().indexOf(entry.getKey())>-1||entry.getKey().indexOf(iniImgs.get(position).getMateriaProper())>-1){
						holder.mult_onlinebuy.setVisibility(View.GONE);
						convertView.setOnClickListener(new SelectBoogk(iniImgs.get(position)));
					}else{
						convertView.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View arg0) {
								EduolGetUtil.GetBug(mcontext);
							}
							
						});
					}
				}
			}else{
				// With no purchase map stored for the subcourse, every tap goes to GetBug.
				convertView.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						EduolGetUtil.GetBug(mcontext);
					}
					
				});
			}
		}

		return convertView;
	}

	public class ViewHolder {
		TextView mult_context;
		
		TextView mult_postqus;
	
		TextView mult_pasise;
		
		TextView mult_introduction;
		
		ImageView mult_img;
		
		TextView mult_onlinebuy;
		
	}

	/**
	 * Binds one Book to a row tap; books with zero pages do nothing, others start EbooksActivity
	 * with the book, HomeMultimediaAct.relevant, the stored bookmark for the book id and the
	 * selected subcourse, using request code 3 so the hosting Activity's onActivityResult receives
	 * the outcome.
	 */
	public class SelectBoogk implements android.view.View.OnClickListener {

		Book book;
		public SelectBoogk(Book book) {
			this.book = book;
		}

		@Override
		public void onClick(View v) {
			if (book.getPages() != 0) {
				int userBook=LocalityDataUtil.getInstance().getBookmarks(book.getId());
				mcontext.startActivityForResult(
						new Intent(mcontext, EbooksActivity.class).putExtra("Book", book)
								.putExtra("Relevant", HomeMultimediaAct.relevant)
								.putExtra("UserBook", userBook)
								.putExtra("chaCourse", HomeMultimediaAct.selectedSubcourse), 3);
			}

		}

		
	}

}
