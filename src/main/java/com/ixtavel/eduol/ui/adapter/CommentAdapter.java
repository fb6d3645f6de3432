/*
 * Lists question topics as comment rows with the poster's avatar, nickname, topic title and
 * formatted time, and opens the reply screen for a topic when its row or its reply area is tapped.
 * Views are recycled through a view holder: the layout lookups, fixed visibilities and avatar size
 * are set once when a row is inflated, while topic data and click targets are rebound on every
 * getView.
 */
package com.ixtavel.eduol.ui.adapter;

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

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CommentAdapter extends BaseAdapter {
    List<Topic> topics;
    ImageLoader imageCache;
    private LayoutInflater inflater;
    private Activity activity;

    public CommentAdapter(Activity context, List<Topic> topicsAll) {
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        this.topics = topicsAll;
        imageCache = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = inflater.inflate(R.layout.course_comment_item, parent, false);
            holder.userName = (TextView) convertView.findViewById(R.id.ccommt_uname);
            holder.content = (TextView) convertView.findViewById(R.id.ccommt_context);
            holder.date = (TextView) convertView.findViewById(R.id.ccommt_date);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.ccommt_perimg);
            holder.replyList = (LinearLayout) convertView.findViewById(R.id.ccommt_listrepleyview);
            holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.like);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.zuoti_huifu);
            // INVISIBLE hides the like area but keeps its space in the layout, unlike GONE; the
            // reply area is forced visible.
            holder.likeLayout.setVisibility(View.INVISIBLE);
            holder.replyLayout.setVisibility(View.VISIBLE);
            // 调整 列表里面的图片的大小 是个正方形
            int windowsWidth = EduolGetUtil.getWindowsWidth(activity); // 获取当前屏幕的宽度
            // The avatar is made square at one ninth of the screen width using integer division,
            // so a 1080-pixel-wide screen gives 120 by 120; recycled rows keep this size.
            holder.avatar.getLayoutParams().height = windowsWidth / 9;
            holder.avatar.getLayoutParams().width = windowsWidth / 9;
            holder.avatar.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // Each topic must have a non-null user, since both the avatar URL and the nickname are
        // read from it.
        StaticUtils.setImageViewimgForAvatar(holder.avatar, topics.get(position).getUser().getSmalImageUrl());
        holder.userName.setText(topics.get(position).getUser().getNickName());
        holder.content.setText(topics.get(position).getTitle());
        holder.date.setText(EduolGetUtil.TimeFormat(topics.get(position).getRecordTime()));
        // New listeners are made on every bind so a recycled row opens the topic now at its
        // position, not the one it showed before.
        holder.replyLayout.setOnClickListener(new ReplyClickListener(topics.get(position)));
        convertView.setOnClickListener(new ReplyClickListener(topics.get(position)));
        return convertView;
    }

    public class ReplyClickListener implements View.OnClickListener {

        Topic topic;

        public ReplyClickListener(Topic topic) {
            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            // The topic is passed under the key Topic, so its type must be one that
            // Intent.putExtra accepts, and SocialType is set to faq alongside it.
            activity.startActivity(new Intent(activity, QuestionReplyActivity.class)
                    .putExtra("Topic", topic).putExtra("SocialType", "faq"));
        }
    }

    public class CommentViewHolder {
        TextView userName;
        TextView content;
        TextView date;
        RoundImageView avatar;
        LinearLayout replyList;
        LinearLayout likeLayout;
        LinearLayout replyLayout;
    }

}
