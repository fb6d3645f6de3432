/*
 * Binds a list of Topic questions to rows of the course_comment_item layout, showing each asker's
 * avatar, nickname, question title and formatted record time. getView inflates a row once, keeps
 * its views in a ViewHolder stored as the row's tag, and rebinds the data on every call. For each
 * row, a PasiseClick built from that row's Topic opens QuestionReplyActivity when either the row
 * or its reply area is tapped.
 */
package com.ixtavel.eduol.ui.adapter.video;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.Topic;
import com.ixtavel.eduol.ui.activity.question.QuestionReplyActivity;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.img.RoundImageView;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AskMoreListAdt extends BaseAdapter {
    private Activity mcontext;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, not copied, so getCount and getView always read its
     * current contents.
     */
    List<Topic> iniImgs;
    ImageLoader imageLoader;

    public AskMoreListAdt(Activity mcontext, List<Topic> iniImgs) {
        super();
        this.mcontext = mcontext;
        inflater = LayoutInflater.from(mcontext);
        this.iniImgs = iniImgs;
        imageLoader = ImageLoader.getInstance();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.course_comment_item, parent, false);
            holder.ccommt_uname = (TextView) convertView.findViewById(R.id.ccommt_uname);
            holder.ccommt_context = (TextView) convertView.findViewById(R.id.ccommt_context);
            holder.ccommt_date = (TextView) convertView.findViewById(R.id.ccommt_date);
            holder.ccommt_perimg = (RoundImageView) convertView.findViewById(R.id.ccommt_perimg);
            holder.ccommt_listrepleyview = (LinearLayout) convertView.findViewById(R.id.ccommt_listrepleyview);
            holder.like = (LinearLayout) convertView.findViewById(R.id.like);
            holder.zuoti_huifu = (LinearLayout) convertView.findViewById(R.id.zuoti_huifu);

            // INVISIBLE hides the like area but keeps its space in the row; the reply area is
            // forced visible so it can take clicks.
            holder.like.setVisibility(View.INVISIBLE);
            holder.zuoti_huifu.setVisibility(View.VISIBLE);

            // The avatar is made square at one ninth of the window width, so a 1080 px wide window
            // gives 120 px. This runs only on inflation, because recycled rows keep the size.
            int wins = EduolGetUtil.getWindowsWidth(mcontext) / 9;
            holder.ccommt_perimg.getLayoutParams().height = wins;
            holder.ccommt_perimg.getLayoutParams().width = wins;
            holder.ccommt_perimg.requestLayout();

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Every Topic must carry a user, since getUser() is dereferenced here and below without a
        // null check.
        StaticUtils.setImageViewimgForAvatar(holder.ccommt_perimg, iniImgs.get(position).getUser().getSmalImageUrl());

        holder.ccommt_uname.setText(iniImgs.get(position).getUser().getNickName());
        holder.ccommt_context.setText(iniImgs.get(position).getTitle());

        holder.ccommt_date.setText(EduolGetUtil.TimeFormat(iniImgs.get(position).getRecordTime()));

        // A fresh listener is attached on each bind, so a recycled row opens the Topic it now
        // shows, not the one it held before.
        holder.zuoti_huifu.setOnClickListener(new PasiseClick(iniImgs.get(position)));
        convertView.setOnClickListener(new PasiseClick(iniImgs.get(position)));
        return convertView;
    }

    public class ViewHolder {
        TextView ccommt_uname;
        TextView ccommt_context;
        TextView ccommt_date;
        RoundImageView ccommt_perimg;
        LinearLayout ccommt_listrepleyview, like, zuoti_huifu;
    }

    /**
     * Holds one Topic and launches QuestionReplyActivity with it under the extra "Topic", plus
     * "SocialType" set to "faq".
     */
    public class PasiseClick implements View.OnClickListener {
        Topic topic;

        public PasiseClick(Topic topic) {
            super();
            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            mcontext.startActivity(new Intent(mcontext,QuestionReplyActivity.class).putExtra("Topic", topic).putExtra("SocialType", "faq"));

        }
    }

}
