/*
 * Lists challenges and starts the chosen one. getView fills each recycled row from the challenge's
 * set: question count and difficulty text, a rating equal to the level, and the rule rendered as
 * HTML. It also sets a status label and button text from the challenge state. Tapping the row or
 * the button starts QuestionChallordayZproblemAct for result with the set's question ids,
 * subcourse id and challenge id.
 */
package com.ixtavel.eduol.ui.adapter.challenge;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.AppChallenge;
import com.ixtavel.eduol.ui.activity.question.QuestionChallordayZproblemAct;

import java.util.List;

public class ChallengeListAdt extends BaseAdapter {
    private Activity mcontext;
    private LayoutInflater inflater;
    private List<AppChallenge> prList;

    public ChallengeListAdt(Activity mcontext, List<AppChallenge> prList) {
        // With a null activity the constructor returns early and leaves every field null; getCount
        // then reports 0, so the list stays empty.
        if (mcontext == null) {
            return;
        }
        this.mcontext = mcontext;
        this.prList = prList;
        inflater = LayoutInflater.from(mcontext);

    }

    @Override
    public int getCount() {
        return (prList != null ? prList.size() : 0);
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
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.challenge_item, parent,
                    false);
            holder.challenge_item_context = (TextView) convertView
                    .findViewById(R.id.challenge_item_context);
            holder.challenge_item_qusnum = (TextView) convertView
                    .findViewById(R.id.challenge_item_qusnum);
            holder.challenge_item_ndu = (TextView) convertView.findViewById(R.id.challenge_item_ndu);
            holder.challenge_item_start = (TextView) convertView.findViewById(R.id.challenge_item_start);
            holder.challenge_item_deflstart = (TextView) convertView
                    .findViewById(R.id.challenge_item_deflstart);
            holder.appraise = convertView.findViewById(R.id.appraise);
            // The layout's initial label text is saved once per inflated row, before any binding
            // overwrites it, so that state 2 can restore it on a recycled row.
            holder.deflstartText = holder.challenge_item_deflstart.getText();
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Both texts join string resources around a number, for example the total prefix, 20, then
        // the question suffix.
        holder.challenge_item_qusnum.setText(mcontext.getString(R.string.change_total) + prList.get(position).getAppChallengeSet().getQuestionNum() + mcontext.getString(R.string.change_question));
        holder.challenge_item_ndu.setText(mcontext.getString(R.string.change_difficulty) + prList.get(position).getAppChallengeSet().getLevel() + mcontext.getString(R.string.change_level));
        // The rating bar gets the same level number that the difficulty text shows.
        holder.appraise.setRating(prList.get(position).getAppChallengeSet().getLevel());

        holder.challenge_item_context
                .setText(Html.fromHtml(prList.get(position).getAppChallengeSet().getRule()+""));
        // The whole row and the start button open the same screen for this challenge.
        convertView.setOnClickListener(new StartChangeOnclick(prList.get(position)));
        // State 0 means not yet started, 1 shows the failed label, and 2 shows the label with its
        // layout text; rows with any other state keep the text from a recycled row.
        if (prList.get(position).getState().equals(0)) {
            // getState() must not be null, since equals is called on it; in the not-started case
            // the status label is hidden and the button shows the start text.
            holder.challenge_item_deflstart.setVisibility(View.GONE);
            holder.challenge_item_start.setOnClickListener(new StartChangeOnclick(prList.get(position)));
            holder.challenge_item_start.setText(mcontext.getString(R.string.change_Start_challenging));
        } else if (prList.get(position).getState().equals(1)) {
            holder.challenge_item_deflstart.setVisibility(View.VISIBLE);
            holder.challenge_item_deflstart.setText(mcontext.getString(R.string.change_challenging_failed));
            holder.challenge_item_start.setText(mcontext.getString(R.string.change_continue_challenge));
            holder.challenge_item_start.setOnClickListener(new StartChangeOnclick(prList.get(position)));
        } else if (prList.get(position).getState().equals(2)) {
            holder.challenge_item_deflstart.setVisibility(View.VISIBLE);
            holder.challenge_item_deflstart.setText(holder.deflstartText);
            holder.challenge_item_start.setText(mcontext.getString(R.string.change_continue_challenge));
            holder.challenge_item_start.setOnClickListener(new StartChangeOnclick(prList.get(position)));
        }
        return convertView;
    }

    public class ViewHolder {
        TextView challenge_item_context;
        TextView challenge_item_qusnum;
        TextView challenge_item_ndu;
        TextView challenge_item_start;
        TextView challenge_item_deflstart;
        ImageView image;
        RatingBar appraise;
        CharSequence deflstartText;
    }

    /**
     * A new listener is made on every bind, so a recycled row always opens the challenge now shown
     * at its position.
     */
    class StartChangeOnclick implements View.OnClickListener {
        AppChallenge appChallenge;

        public StartChangeOnclick(AppChallenge appChallenge) {
            this.appChallenge = appChallenge;
        }

        @Override
        public void onClick(View v) {
            // Request code 0 is what the host activity sees in onActivityResult when the challenge
            // screen returns.
            mcontext.startActivityForResult(
                    new Intent(mcontext, QuestionChallordayZproblemAct.class)
                            .putExtra("Questionstr",
                                    appChallenge.getAppChallengeSet().getQuestionIdSet())
                            .putExtra("SubcourseId", appChallenge.getAppChallengeSet().getSubcourseId())
                            .putExtra("ChallId", appChallenge.getAppChallengeSet().getId()), 0);
        }

    }

}
