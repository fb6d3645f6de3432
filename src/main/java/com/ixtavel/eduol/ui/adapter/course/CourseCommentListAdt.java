/*
 * Binds a course's comments into rows that show the author, text, like count, date and a nested
 * list of replies, and handles liking a comment. A like tap first checks for a logged-in account.
 * Without one it opens a prompt dialog whose buttons go to the shared listener, which can start
 * the login screen. With an account it posts the like. On a success reply it records the comment
 * in likedComments, raises its diggUp count in the model and redraws the list, so getView renders
 * liked rows as disabled. The likedComments set lives only in this adapter instance.
 */
package com.ixtavel.eduol.ui.adapter.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 课程下面评论Adapter
 */
public class CourseCommentListAdt extends BaseAdapter {

    /**
     * Backing list; changeData swaps it.
     */
    List<AppComment> prList;
    /**
     * Shared across calls: getView reassigns it on every bind, so it only holds the holder of the
     * row drawn last.
     */
    ViewHolder holder = null;
    /**
     * Comments liked while this adapter lives. Membership uses AppComment's equals and hashCode,
     * and nothing removes entries.
     */
    private Set<AppComment> likedComments = new HashSet<AppComment>();
    ImageLoader imageLoader;
    private LayoutInflater inflater;
    private Activity mcontext;

    public CourseCommentListAdt(Activity context, List<AppComment> pr) {
        this.mcontext = context;
        inflater = LayoutInflater.from(context);
        this.prList = pr;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return prList.size();
    }

    @Override
    public Object getItem(int position) {
        return prList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.course_comment_item,
                    parent, false);
            holder.ccommt_uname = (TextView) convertView
                    .findViewById(R.id.ccommt_uname);
            holder.ccommt_context = (TextView) convertView
                    .findViewById(R.id.ccommt_context);
            holder.ccommt_date = (TextView) convertView
                    .findViewById(R.id.ccommt_date);
            holder.ccommt_zannum = (TextView) convertView
                    .findViewById(R.id.ccommt_zannum);
            holder.ccommt_zand = (TextView) convertView
                    .findViewById(R.id.ccommt_zand);
            // Keeps the layout's default like background, so a recycled row that showed a liked
            // comment can be restored when it now shows an unliked one.
            holder.zandBackground = holder.ccommt_zand.getBackground();

            holder.ccommt_perimg = (RoundImageView) convertView
                    .findViewById(R.id.ccommt_perimg);
            // 设置图片宽高
            int width = EduolGetUtil.getWindowsWidth(mcontext);
              // The avatar side is a ninth of the window width, set once when the row is inflated;
              // 1080 px gives 120 px.
              holder.ccommt_perimg.getLayoutParams().height = width / 9;
              holder.ccommt_perimg.getLayoutParams().width = width / 9;
              holder.ccommt_perimg.requestLayout();
            holder.ccommt_listrepleyview = (LinearLayout) convertView
                    .findViewById(R.id.ccommt_listrepleyview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows must show this position's avatar and like target
        StaticUtils.setImageViewimgForAvatar(holder.ccommt_perimg, BcdStatic.URL_PAth+prList.get(position).getUser().getSmalImageUrl());
        holder.ccommt_zand.setOnClickListener(new ZanOnClick(position, holder.ccommt_zannum));
        // Liked rows get the liked drawable and a disabled button, so the same comment cannot be
        // liked twice through this adapter.
        boolean liked = likedComments.contains(prList.get(position));
        if (liked) {
            holder.ccommt_zand.setBackgroundResource(R.drawable.cmt_zan_true_night);
        } else {
            holder.ccommt_zand.setBackgroundDrawable(holder.zandBackground);
        }
        holder.ccommt_zand.setEnabled(!liked);
        holder.ccommt_uname.setText(""
                + prList.get(position).getUser().getNickName());
        holder.ccommt_context.setText(""
                + prList.get(position).getContent());
        holder.ccommt_zannum.setText(""
                + prList.get(position).getDiggUp());
        // The record time is turned into a string by concatenation and then formatted as
        // year-month-day.
        holder.ccommt_date.setText("" +
                EduolGetUtil.stringformat(prList.get(position).getRecordTime()+"", "yyyy-MM-dd"));
        // Recycled rows still hold reply views from their previous position, so these are cleared
        // before this comment's replies are added.
        holder.ccommt_listrepleyview.removeAllViews();
        if (prList.get(position).getToAppComment() != null) {
            for (AppComment rep : prList.get(position).getToAppComment()) {
                // One view is inflated with no parent and appended per reply. Each shows the
                // reply's author and the nickname of the comment author it answers.
                View view = mcontext.getLayoutInflater().inflate(R.layout.course_repley_item, null);
                TextView ccommt_reply_item_name = (TextView) view.findViewById(R.id.ccommt_reply_item_name);
                TextView ccommt_reply_item_uname = (TextView) view.findViewById(R.id.ccommt_reply_item_uname);
                TextView ccommt_reply_item_context = (TextView) view.findViewById(R.id.ccommt_reply_item_context);
                ccommt_reply_item_uname.setText("" + prList.get(position).getUser().getNickName());
                ccommt_reply_item_name.setText("" + rep.getUser().getNickName());
                ccommt_reply_item_context.setText("" + rep.getContent());
                holder.ccommt_listrepleyview.addView(view);
            }
        }


        return convertView;
    }

    /**
     * Replaces only the list reference; callers must call notifyDataSetChanged for the rows to
     * show the new data.
     */
    public void changeData(List<AppComment> prList) {
        this.prList = prList;
    }

    public class ViewHolder {
        TextView ccommt_uname;
        TextView ccommt_context;
        LinearLayout ccommt_listrepleyview;
        TextView ccommt_zand;
        TextView ccommt_zannum;
        TextView ccommt_date;
        RoundImageView ccommt_perimg;
        Drawable zandBackground;

    }

    /**
     * Bound per row with the position and that row's count view. getView creates a new one on each
     * bind, so a recycled row never keeps another position's target.
     */
    public class ZanOnClick implements View.OnClickListener {
        TextView ccommt_zannum;
        int postion;

        public ZanOnClick(int postion, TextView ccommt_zannum) {
            this.postion = postion;
            this.ccommt_zannum = ccommt_zannum;
        }

        @Override
        public void onClick(final View v) {
            // A null account means no login, so the like request is skipped and the login prompt
            // is shown instead.
            if (LocalityDataUtil.getInstance().getAccount()!=null) {
                if (prList.get(postion) != null) {
                    EduolGetUtil.PostCourseComt(mcontext, 0, "",
                            prList.get(postion).getId(),
                            new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onError(Request request,Exception e) {
                                    // Any network error shows the same toast and changes no local
                                    // state.
                                    BUG.showToast(mcontext.getString(R.string.home_prjec_like_more));
                                }

                                @Override
                                public void onResponse(String response) {
                                    // Only a non-empty reply whose ReJsonStr value is 1 counts as
                                    // success. Anything else leaves the button enabled and the
                                    // count unchanged.
                                    if (response != null && !response.equals("") && EduolGetUtil.ReJsonStr(response) == 1) {
                                        v.setBackgroundResource(R.drawable.cmt_zan_true_night);
                                        v.setEnabled(false);
                                        likedComments.add(prList.get(postion));
                                        // The count view and the model are both raised by one. For
                                        // a diggUp of 4, the text shows 5 and the model holds 5,
                                        // so the redraw keeps 5.
                                        ccommt_zannum.setText(""+(prList.get(postion).getDiggUp()+1));
                                        prList.get(postion).setDiggUp(prList.get(postion).getDiggUp()+1);
                                        // Redraws all rows, which rebinds the like count from the
                                        // model and the disabled button state from likedComments.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                }
            }else {
                EduolGetUtil.ShowDialog(mcontext,
                        mcontext.getResources().getString(
                                R.string.person_course),
                        mcontext.getString(R.string.login_btn),
                        mcontext.getString(R.string.cancel), listener);
            }


        }
    }

    /**
     * Lets the anonymous response callback reach this adapter to call notifyDataSetChanged.
     */
    private CourseCommentListAdt adapter = this;

    /**
     * Click handler for the login prompt dialog. The first two ids only dismiss it; popgg_btn_No
     * starts LoginAct before dismissing.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_loading_totallay:
                    EduolGetUtil.getCustomPromptsDalog(mcontext).dismiss();
                    break;
                case R.id.popgg_btn_qq:
                    EduolGetUtil.getCustomPromptsDalog(mcontext).dismiss();
                    break;
                case R.id.popgg_btn_No:
                    mcontext.startActivity(new Intent(mcontext, LoginAct.class));
                    EduolGetUtil.getCustomPromptsDalog(mcontext).dismiss();
                    break;
            }
        }
    };
}
