/*
 * Binds a list of course comments to rows that show the author's avatar, name, text, date, like
 * count and any replies, which are inflated into a nested layout. Tapping a row's like button runs
 * a ZanClickListener. With a stored account, it posts a like for that comment, and when the server
 * reply parses to 1 it marks the button as liked, increments the count in both the view and the
 * model, and records the comment in likedComments. Without an account, it shows a prompt whose
 * buttons are handled by dialogClickListener. getView reads likedComments on every bind, so the
 * liked state follows the comment rather than a recycled row view.
 */
package com.ixtavel.eduol.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.AppComment;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.img.RoundImageView;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.ixtavel.eduol.util.message.BUG;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CourseCommentAdapter extends BaseAdapter {
    List<AppComment> comments;
    CommentHolder holder = null;
    ImageLoader imageLoader;
    private LayoutInflater inflater;
    private Activity activity;
    long lastClickTime = 0;
    /**
     * Comments liked while this adapter is alive. A comment is added only after a successful like
     * response, and getView checks membership to disable and restyle the like button.
     */
    private Set<AppComment> likedComments = new HashSet<AppComment>();
    /**
     * Handles the prompt shown when a like is tapped without an account. The popgg_btn_No id opens
     * LoginAct and then dismisses the prompt; the other two handled ids only dismiss it.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popgg_btn_No:
                    activity.startActivity(new Intent(activity, LoginAct.class));
                    EduolGetUtil.getCustomPromptsDalog(activity).dismiss();
                    break;
                case R.id.popgg_btn_qq:

                    EduolGetUtil.getCustomPromptsDalog(activity).dismiss();
                    break;
                case R.id.main_loading_totallay:
                    EduolGetUtil.getCustomPromptsDalog(activity).dismiss();
                    break;
            }
        }
    };

    /**
     * Keeps the given list by reference, so getCount and getView always read whatever list object
     * this field points to.
     */
    public CourseCommentAdapter(Activity a, List<AppComment> comment) {
        activity = a;
        inflater = LayoutInflater.from(a);
        comments = comment;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Swaps the backing list. Rows reflect it on the next layout pass, which the caller triggers
     * with notifyDataSetChanged.
     */
    public void setComments(List<AppComment> comment) {
        comments = comment;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list yields zero rows.
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row looks up its views and sizes the avatar. A recycled row gets
        // the same holder back from its tag.
        if (convertView == null) {
            holder = new CommentHolder();
            convertView = inflater.inflate(R.layout.course_comment_item,
                    parent, false);
            holder.userName = (TextView) convertView
                    .findViewById(R.id.ccommt_uname);
            holder.content = (TextView) convertView
                    .findViewById(R.id.ccommt_context);
            holder.date = (TextView) convertView.findViewById(R.id.ccommt_date);
            holder.zanNum = (TextView) convertView
                    .findViewById(R.id.ccommt_zannum);
            holder.zanButton = (TextView) convertView
                    .findViewById(R.id.ccommt_zand);
            holder.avatar = (RoundImageView) convertView
                    .findViewById(R.id.ccommt_perimg);
            holder.replyLayout = (LinearLayout) convertView
                    .findViewById(R.id.ccommt_listrepleyview);

            // 宽高
            int windowsWidth = EduolGetUtil.getWindowsWidth(activity) / 9;
            // 高
            holder.avatar.getLayoutParams().height = windowsWidth;
            // 宽
            holder.avatar.getLayoutParams().width = windowsWidth;
            holder.avatar.requestLayout();
            // Saves the layout's default like background. A recycled row that last showed a liked
            // comment can then be restored when it now shows an unliked one.
            holder.zanBackground = holder.zanButton.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        // bound on every call so that recycled rows show and like the current comment
        StaticUtils.setImageViewimgForAvatar(holder.avatar,
                BcdStatic.URL_PAth
                        + comments.get(position).getUser()
                        .getSmalImageUrl());
        // A new listener is made on every bind, capturing this position and this row's count view,
        // so a tap acts on the comment the row currently shows.
        holder.zanButton.setOnClickListener(new ZanClickListener(position,
                holder.zanNum));
        boolean liked = likedComments.contains(comments.get(position));
        holder.zanButton.setEnabled(!liked);
        if (liked) {
            holder.zanButton.setBackgroundResource(R.drawable.cmt_zan_true_night);
        } else {
            holder.zanButton.setBackgroundDrawable(holder.zanBackground);
        }
        // The "" + prefix turns a null value into the text "null" instead of throwing.
        holder.userName.setText("" + comments.get(position).getUser().getNickName());
        holder.content.setText("" + comments.get(position).getContent());
        holder.zanNum.setText("" + comments.get(position).getDiggUp());
        // The record time is turned into a string first and then formatted by stringformat with
        // the given year-month-day pattern.
        holder.date.setText("" + EduolGetUtil.stringformat(""
                + comments.get(position).getRecordTime(), "yyyy-MM-dd"));

        // Clears replies left over from the comment this row showed before; otherwise recycled
        // rows would keep piling up reply views.
        holder.replyLayout.removeAllViews();
        if (comments.get(position).getToAppComment() != null) {

            for (AppComment ap : comments.get(position).getToAppComment()) {
                View viewv = activity.getLayoutInflater().inflate(
                        R.layout.course_repley_item, null);
                TextView replyName = (TextView) viewv
                        .findViewById(R.id.ccommt_reply_item_name);
                TextView uName = (TextView) viewv
                        .findViewById(R.id.ccommt_reply_item_uname);
                TextView content = (TextView) viewv
                        .findViewById(R.id.ccommt_reply_item_context);
                // Each reply row pairs the parent comment's author (uName) with the reply's author
                // (replyName) and the reply's text.
                uName.setText("" + comments.get(position).getUser().getNickName());
                replyName.setText("" + ap.getUser().getNickName());
                content.setText("" + ap.getContent());
                holder.replyLayout.addView(viewv);
            }
        }

        return convertView;
    }

    // get the row id for the selected item
    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is reordered.
        return position;
    }

    /**
     * Caches one row's views plus its default like background, stored as the row's tag.
     */
    public class CommentHolder {
        TextView userName;
        TextView date;
        TextView content;
        TextView zanNum;
        TextView zanButton;
        RoundImageView avatar;
        LinearLayout replyLayout;
        Drawable zanBackground;
    }

    /**
     * Gives the nested anonymous callback a direct handle to call notifyDataSetChanged on this
     * adapter.
     */
    private CourseCommentAdapter adapter = this;

    /**
     * Likes the comment at a fixed position. It updates both the tapped button and the captured
     * count view once the server confirms.
     */
    public class ZanClickListener implements View.OnClickListener {
        TextView zanNumView;
        int position;

        public ZanClickListener(int postion, TextView ccommt_zannum) {
            this.position = postion;
            this.zanNumView = ccommt_zannum;
        }

        @Override
        public void onClick(final View v) {
            // A null account means the user is not logged in, and the prompt is shown instead of
            // posting.
            if (LocalityDataUtil.getInstance().getAccount() != null) {
                if (comments.get(position) != null) {
                    EduolGetUtil.PostCourseComt(activity, 0, "",
                            comments.get(position).getId(),
                            new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    // On a request error only a toast appears; the button stays
                                    // enabled, so the like can be tried again.
                                    BUG.showToast(activity.getString(R.string.home_prjec_like_more));
                                }

                                @Override
                                public void onResponse(String aamessage) {
                                    // A null or empty response is ignored. Only a ReJsonStr result
                                    // of 1 counts as success.
                                    if (null != aamessage
                                            && !aamessage.equals("")) {
                                        if (1 == EduolGetUtil
                                                .ReJsonStr(aamessage)) {
                                            // 切换背景颜色
                                            v.setBackgroundResource(R.drawable.cmt_zan_true_night);
                                            v.setEnabled(false);
                                            // Recording the comment here makes later binds keep
                                            // its button disabled and styled as liked.
                                            likedComments.add(getOuter().comments.get(position));
                                            // The view shows getDiggUp() + 1 before the model is
                                            // updated, e.g. 7 becomes 8. The model is then set to
                                            // the same 8, so the rebind after notifyDataSetChanged
                                            // shows 8 again. Reversing these two steps would
                                            // display 9.
                                            zanNumView
                                                    .setText(""
                                                            + (getOuter().comments
                                                            .get(position)
                                                            .getDiggUp() + 1));
                                            // 更新数据
                                            getOuter().comments
                                                    .get(position)
                                                    .setDiggUp(
                                                            getOuter().comments
                                                                    .get(position)
                                                                    .getDiggUp() + 1);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                }
                            });
                }
            } else {
                // Shows the login prompt, whose clicks go to dialogClickListener.
                EduolGetUtil.ShowDialog(
                        activity,
                        activity.getResources().getString(R.string.person_course),
                        activity.getString(R.string.login_btn),
                        activity.getString(R.string.cancel),
                        dialogClickListener);
            }
        }

        /**
         * Lets the callback reach the enclosing adapter's fields explicitly.
         */
        final CourseCommentAdapter getOuter() {
            return CourseCommentAdapter.this;
        }
    }

}
