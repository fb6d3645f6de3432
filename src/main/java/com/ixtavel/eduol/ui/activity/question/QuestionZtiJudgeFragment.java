/*
 * Shows one true/false question as a page: the title, difficulty, stats and two check boxes keyed
 * "对" and "错", and records the user's pick through LocalityDataUtil as a SaveProblem with status 2
 * when it matches the reference answer and 4 otherwise. newInstance packs the question, any
 * earlier record and a pager flag into arguments. onCreate unpacks them, and onCreateView builds
 * the views, wires either PagerOnClicked or ZuotiOnClicked to both boxes, then replays an earlier
 * record through restoreAnswerState. applyAnswerState reveals the analysis. The click handlers
 * share coptions, selcheck, lastClick, is_select and is_Str. Read-aloud runs on a TextToSpeech
 * engine that is rebuilt on view creation, on applyAnswerState and on resume, and an EventBus
 * string posted when speech finishes resets both read-aloud buttons.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.ui.activity.personal.FeedBackAct;
import com.ixtavel.eduol.ui.activity.problem.ZgroupsActivitySkin;
import com.ixtavel.eduol.ui.activity.problem.ZproblemActivitySkin;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.rictextview.CheckXRichText;
import com.ixtavel.eduol.util.rictextview.XRichText;
import com.ixtavel.eduol.util.ui.ImageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：主功能问题单判断题
 */
public class QuestionZtiJudgeFragment extends Fragment implements View.OnClickListener, TextToSpeech.OnInitListener {


    /**
     * The question shown on this page, taken from the arguments in onCreate and read by every
     * handler.
     */
    QuestionLib questionLib;

    View view;

    XRichText questxt;

    /**
     * The earlier answer record passed to newInstance. When it is non-null, restoreAnswerState
     * locks the options and marks them, and the analysis reader speaks its answer instead of
     * is_select.
     */
    public  SaveProblem savedProblem;

    /**
     * Maps "对" to check_a and "错" to check_b, but only for options whose text is non-null. Code
     * finds the reference option by testing whether a key contains getObAnswer().
     */
    Map<String, CheckBox> coptions;

    CheckXRichText check_a;

    CheckXRichText check_b;

    /**
     * When true, taps go to PagerOnClicked and zt_choose is enabled; when false, taps go to
     * ZuotiOnClicked.
     */
    boolean ispager=false;

    /**
     * Play/pause state for Reading_aloud and for the non-analysis branch of zt_jx_readingaloud;
     * Event sets it back to false when speech ends.
     */
    boolean isTTS=false;

    Button Reading_aloud;

    TextView zt_jx_readingaloud;

    /**
     * The last box a click handler accepted. A second tap within one second re-checks it and
     * unchecks the newly tapped box.
     */
    View selcheck;

    /**
     * Spoken prefix built by PagerOnClicked when QuestionTheTestActivitySkin.isAnswer is 1. While
     * it is empty, the analysis read-aloud branch with isZTJX true does nothing.
     */
    String is_Str="";

    private TeacherWechatDialog popGg;

    /**
     * Inserted before option A's text in spoken strings; addStrB plays the same role for option B.
     */
    String addStrA = "，A ，";

    String addStrB = "，B ，";

    int dyswidth;

    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * For rich text in the title and analysis: a tapped image opens in ImageDialog from its file
     * in the ImageLoader disk cache, images are centred, and links are not consumed.
     */
    XRichText.Callback textCallback = new XRichText.Callback() {
        @Override
        public void onImageClick(List<String> urlList, int postion) {
            List<String> paths = new ArrayList<>();
            paths.add(imageLoader.getDiskCache().get(urlList.get(postion)).getPath());
            new ImageDialog(getActivity(), paths).showAsDropDown(view);
        }

        @Override
        public void onFix(XRichText.ImageHolder holder) {
            holder.setStyle(XRichText.Style.CENTER);
        }

        @Override
        public boolean onLinkClick(String url) {
            return false;
        }
    };

    /**
     * For the option boxes: images are left-aligned, image taps do nothing and links are not
     * consumed.
     */
    CheckXRichText.CheckCallback checkCallback = new CheckXRichText.CheckCallback() {


        @Override
        public void onFix(CheckXRichText.ImageHolder holder) {
            holder.setStyle(CheckXRichText.Style.LEFT);
        }

        @Override
        public void onImageClick(List<String> urlList, int postion) {

        }

        @Override
        public boolean onLinkClick(String url) {
            return false;
        }
    };

    /**
     * Click handler used in pager mode. It records the answer, then either shows the analysis at
     * once or moves to the next page, depending on QuestionTheTestActivitySkin.isAnswer.
     */
    public class PagerOnClicked implements View.OnClickListener {
        QuestionLib questionLib;
        View selectid;


        public PagerOnClicked(View selectid, QuestionLib questionLib) {
            this.selectid = selectid;
            this.questionLib = questionLib;
        }

        String selectidStr = "";
        @Override
        public void onClick(View v) {
            // Locks both options before the double-tap guard, so a debounced tap still leaves them
            // disabled.
            for (Map.Entry<String,CheckBox> checks :coptions.entrySet()){
                checks.getValue().setClickable(false);
                checks.getValue().setEnabled(false);
            }
            v.setEnabled(false);
            // 一秒内重复点击只恢复上次的选中状态
            if (System.currentTimeMillis() - lastClick <= 1000L) {
                ((CheckBox)selcheck).setChecked(true);
                if (selcheck.getId()!=v.getId()){
                    ((CheckBox)v).setChecked(false);
                }
                return;
            }
            selcheck=v;
            lastClick = System.currentTimeMillis();
            if (v.getId()== R.id.check_a){
                selectidStr="对";
            }else if (v.getId()==R.id.check_b){
                selectidStr="错";
            }
            int issave=2;
            // This is a one-way test: "对" matches a reference answer of "对" and gives status 2,
            // and "错" against "对" gives status 4. With isAnswer 1, the wrong box is also marked
            // selected.
            if(selectidStr.contains(questionLib.getObAnswer())){
                ((CheckBox)v).setChecked(true);
            }else{
                issave=4;
                // 设置此答案未通过测试，需要刷题
                if (QuestionTheTestActivitySkin.isAnswer==1){
                    v.setSelected(true);
                }
            }
            // When isAnswer is 1 the analysis is shown at once, and is_Str is built for the
            // explanation read-aloud button in applyAnswerState.
            if (QuestionTheTestActivitySkin.isAnswer==1){
                TextView zt_choose = view.findViewById(R.id.zt_choose);
                zt_choose.setText("选择答案："+ selectidStr, TextView.BufferType.SPANNABLE);
                EduolGetUtil.SetSpann(getActivity(),zt_choose,5,"选择答案："+ selectidStr,R.color.edu_prj_txt,18);
                applyAnswerState(true,false,true);
                is_Str="参考答案：，"+ questionLib.getObAnswer() +"，选择答案： ，"+selectidStr+"，参考解析： ，";
            }
            //延时翻到下一页
            if(QuestionTheTestActivitySkin.isAnswer==0){
                // Each of the three static pagers that is non-null moves forward one item after a
                // 500 ms pause.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if(QuestionTheTestActivitySkin.viewPager!=null){
                            QuestionTheTestActivitySkin.viewPager.setCurrentItem(QuestionTheTestActivitySkin.viewPager.getCurrentItem()+1);
                        }
                        if(ZproblemActivitySkin.viewPager!=null){
                            ZproblemActivitySkin.viewPager.setCurrentItem(ZproblemActivitySkin.viewPager.getCurrentItem()+1);
                        }
                        if (QuestionChallordayZproblemAct.groupsViewPager!=null){
                            QuestionChallordayZproblemAct.groupsViewPager.setCurrentItem(QuestionChallordayZproblemAct.groupsViewPager.getCurrentItem()+1);
                        }
                    }
                });
            }
            // Disabling this layout is the flag that applyAnswerState and later taps read as "already
            // answered".
            selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
            //保存做题记录
            LocalityDataUtil.getInstance().setProblem(new SaveProblem(questionLib.getChapterId(), questionLib.getId(), selectidStr, issave, questionLib.getScore()));
        }

    }



    /**
     * The only shown way to build this fragment. onCreate expects these three argument keys to be
     * present.
     */
    public static QuestionZtiJudgeFragment newInstance(QuestionLib questionLibList, SaveProblem saveProblems, boolean ispager) {
        QuestionZtiJudgeFragment f = new QuestionZtiJudgeFragment();
        Bundle args = new Bundle();
        args.putSerializable("QuestionLib", questionLibList);
        args.putSerializable("SaveProblem",saveProblems);
        args.putBoolean("IsPager",ispager);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance is kept across configuration changes, so its fields survive and
        // onCreateView may run again on the same object.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires the arguments written by newInstance; without them getArguments() has nothing
        // to read.
        questionLib = (QuestionLib) args.getSerializable("QuestionLib");
        savedProblem=(SaveProblem) args.getSerializable("SaveProblem");
        ispager=args.getBoolean("IsPager");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered guard avoids registering twice when the view is rebuilt; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        popGg = new TeacherWechatDialog(getActivity(), 0);
        dyswidth = EduolGetUtil.getWindowsWidth(getActivity());
        view = inflater.inflate(R.layout.eduol_zuodome_item, container,false);
        //老师解答
        TextView zuoti_teacher_help = view.findViewById(R.id.zuoti_teacher_help);
        //问老师
        TextView zuoti_kf = view.findViewById(R.id.zuoti_review_comments);
        //朗读
        zt_jx_readingaloud = (TextView) view.findViewById(R.id.zt_jx_readingaloud);
        //设置老师解答点击事件
        zuoti_teacher_help.setOnClickListener(this);
        zuoti_kf.setOnClickListener(this);
        Reading_aloud = view.findViewById(R.id.Reading_aloud);
        Reading_aloud.setOnClickListener(this);
        LinearLayout linearLayout = view.findViewById(R.id.activity_prepare_test_radioBtnLayout);
        // Inflated without a parent so it can be added to the option layout further down.
        View chiceview = inflater.inflate(R.layout.check_item, null);

        //标题
        questxt = view.findViewById(R.id.prepare_test_question);
        // The title is HTML combining the type name, the title text and the score in small grey
        // text.
        questxt.callback(textCallback).text("<font color=\"#18bc9a\">  [ "+questionLib.getQuestionType().getName()+" ]  </font > "+
                "<font color=\"#666666\">"+questionLib.getQuestionTitle()+"</font>"+"<font color=\"#8d8c94\"><small>("+questionLib.getScore()+"分)</small></font>");
        RatingBar ratingbar = (RatingBar) view.findViewById(R.id.zt_appraise);
        ratingbar.setRating(questionLib.getDifficulty());
        
        TextView zt_peoplehave = (TextView) view.findViewById(R.id.zt_peoplehave);
        TextView zt_correct = (TextView) view.findViewById(R.id.zt_correct);
        TextView zt_reference = (TextView) view.findViewById(R.id.zt_reference);
        int nums = questionLib.getAnsweredCount()+4800;
        zt_reference.setText("参考答案："+questionLib.getObAnswer(),TextView.BufferType.SPANNABLE);
        zt_peoplehave.setText("有"+nums+"人做过，",TextView.BufferType.SPANNABLE);
        zt_correct.setText("平均正确率为"+questionLib.getCorrectRate()+"%",TextView.BufferType.SPANNABLE);
        // In these three calls the numeric argument equals the length of each fixed Chinese
        // prefix: 5 for "参考答案：", 1 for "有" and 6 for "平均正确率为".
        EduolGetUtil.SetSpann(getActivity(),zt_reference,5,"参考答案："+questionLib.getObAnswer(),R.color.personal_report_analysis,18);
        EduolGetUtil.SetSpann(getActivity(),zt_peoplehave,1,"有"+nums,R.color.personal_report_analysis,16);
        EduolGetUtil.SetSpann(getActivity(),zt_correct,6,"平均正确率为"+questionLib.getCorrectRate(),R.color.personal_report_analysis,16);

        //圆圈
        coptions=new HashMap<>();
        check_a = chiceview.findViewById(R.id.check_a);
        check_b = chiceview.findViewById(R.id.check_b);
        // Option A joins coptions only when its text is non-null, and B likewise; B is also made
        // visible only in that case. The listeners below are attached to both boxes either way.
        if(questionLib.getA()!=null){
            check_a.callback(checkCallback).text(questionLib.getA()+"");
            coptions.put("对",check_a);
            check_a.setPadding(15,0,15,0);
        }
        if(questionLib.getB()!=null){
            check_b.callback(checkCallback).text(questionLib.getB()+"");
            coptions.put("错",check_b);
            check_b.setVisibility(View.VISIBLE);
            check_b.setPadding(15,0,15,0);
        }
        if(ispager){
            view.findViewById(R.id.zt_choose).setEnabled(true);
            PagerOnClicked pagerOnClicked=new PagerOnClicked(view,questionLib );
            check_a.setOnClickListener(pagerOnClicked);
            check_b.setOnClickListener(pagerOnClicked);
        } else {
            view.findViewById(R.id.zt_choose).setEnabled(false);
            ZuotiOnClicked ZuotiOnClicked=new ZuotiOnClicked(view,questionLib);
            check_a.setOnClickListener(ZuotiOnClicked);
            check_b.setOnClickListener(ZuotiOnClicked);
        }
        linearLayout.addView(chiceview);

        //有材料时显示查看材料按钮
        TextView moreTv = (TextView) view.findViewById(R.id.activity_prepare_test_mroe);
        // The material button appears only when situation data and its content are both non-null.
        if(questionLib.getSituationData()!=null&&questionLib.getSituationData().getContent()!=null){
            moreTv.setVisibility(View.VISIBLE);
            moreTv.setOnClickListener(new Situatclick());
        }else{
            moreTv.setVisibility(View.GONE);
        }
        //题目报错
        View error = view.findViewById(R.id.error);
        error.setOnClickListener(new Situatclick());

        // Restore the saved answer before the speech engine is created. restoreAnswerState needs
        // coptions, which is filled above.
        restoreAnswerState();
        initTextToSpeech();
        return view;
    }

    /**   展示加载答题控件 */
    public   void  applyAnswerState(boolean ishide,boolean isopen,boolean isZTJX){
        if (view == null) return;
        // Rebuilds the speech engine on each call, replacing the one made in onCreateView.
        initTextToSpeech();
        XRichText zt_resolution = view.findViewById(R.id.zt_resolution);
        zt_resolution.callback(textCallback).text(questionLib.getAnalyzeWord()+"");


        final boolean ischoice =view.findViewById(R.id.activity_prepare_test_radioBtnLayout).isEnabled();
        zt_jx_readingaloud.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the title without its last six characters, then the option texts, the
                // reference answer, the chosen answer (the saved record's, else is_select, else
                // "无") and the analysis. A second tap stops it.
                if (!isZTJX){
                    if (!isTTS) {//通过isTTS判断按钮状态
                        isTTS=true;
                        zt_jx_readingaloud.setText("暂停");
                        String str="";
                        if (questionLib.getA()!=null){
                            str= addStrA + check_a.getText().toString();
                        }
                        if (questionLib.getB()!=null){
                            // When option B exists, this overwrites the A-only string so both
                            // options are spoken.
                            str= addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString();
                        }
                        String qn=questxt.getText().toString();
                        String resolution=qn.substring(0,qn.length()-6);
                        resolution=resolution+str;
                        if (savedProblem!=null){
                            submit(resolution+"，参考答案：，"+ questionLib.getObAnswer() +"，选择答案：， "+savedProblem.getDidAnswer()+"，参考解析，"+zt_resolution.getText().toString());
                        }else{
                            if (!TextUtils.isEmpty(is_select)){
                                submit(resolution+"，参考答案：，"+ questionLib.getObAnswer() +"，选择答案：，"+is_select+"，参考解析，"+zt_resolution.getText().toString());
                            }else {
                                submit(resolution+"，参考答案：，"+ questionLib.getObAnswer() +"，选择答案：， 无，，参考解析，"+zt_resolution.getText().toString());
                            }
                        }
                    } else {
                        mTextToSpeech.stop();
                        isTTS=false;
                        zt_jx_readingaloud.setText("朗读");
                    }
                }else{
                    // Reads is_Str followed by the analysis, toggling is_loud, which is separate
                    // from isTTS.
                    if (!TextUtils.isEmpty(is_Str)){
                        if (!is_loud){
                            zt_jx_readingaloud.setText("暂停");
                            is_loud =true;
                            submit( is_Str+zt_resolution.getText().toString());
                        }else{
                            zt_jx_readingaloud.setText("播放");
                            is_loud =false;
                            mTextToSpeech.stop();
                        }
                    }
                }
            }
        });

        // PagerOnClicked calls this method before it disables the option layout, so ischoice is
        // still true there and the options get locked and marked.
        if (ischoice) {
            for (Map.Entry<String, CheckBox> checks : coptions.entrySet()) {
                checks.getValue().setClickable(!ishide);
                checks.getValue().setEnabled(!ishide);
                if (checks.getKey().contains(questionLib.getObAnswer())) {
                    checks.getValue().setChecked(ishide);
                }
            }
        }
        if (ishide) {
            view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);

            //隐藏提交答案
            View viewById = view.findViewById(R.id.zuoti_dxsubmit);
            viewById.setVisibility(View.GONE);
            Reading_aloud.setVisibility(View.GONE);
        }else{
            if (isopen){
                Reading_aloud.setVisibility(View.VISIBLE);
            }else{
                Reading_aloud.setVisibility(View.GONE);
            }
            // When not hiding, the answered state overrides isopen. For example,
            // applyAnswerState(false, true, false) after an answer first shows Reading_aloud and
            // then hides it, because ischoice is false.
            if (ischoice) {
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.GONE);
                Reading_aloud.setVisibility(View.VISIBLE);
            }else{
                Reading_aloud.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The answer picked in non-pager mode, spoken by the analysis reader when there is no saved
     * record.
     */
    String is_select ="";
    //恢复已保存的做题状态
    public   void  restoreAnswerState(){
        if (savedProblem!=null){
            if (coptions==null) return;
            for (Map.Entry<String,CheckBox> checks :coptions.entrySet()){
                checks.getValue().setClickable(false);
                if (checks.getKey().contains(questionLib.getObAnswer())){
                    checks.getValue().setChecked(true);
                }
                //答对只标记正确答案，答错标记所选答案
                if (checks.getKey().contains(questionLib.getObAnswer())&&questionLib.getObAnswer().contains(savedProblem.getDidAnswer())){
                    checks.getValue().setSelected(false);
                    checks.getValue().setChecked(true);
                }else if(checks.getKey().contains(savedProblem.getDidAnswer())){
                    checks.getValue().setSelected(true);
                    view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                }
            }
            TextView zt_choose = view.findViewById(R.id.zt_choose);
            zt_choose.setText("选择答案："+ savedProblem.getDidAnswer(),TextView.BufferType.SPANNABLE);
            EduolGetUtil.SetSpann(getActivity(),zt_choose,5,"选择答案："+ savedProblem.getDidAnswer(),R.color.edu_prj_txt,18);
            // In pager mode the wrong layout is shown even when the saved answer matched.
            if (ispager){
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
            }
            // Sets the same "answered" flag the click handlers set, so applyAnswerState sees
            // ischoice as false.
            view.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
        }
    }


    /**
     * Click handler used outside pager mode. It stops speech, locks the options, records the
     * answer and shows the result at once.
     */
    public class ZuotiOnClicked implements View.OnClickListener{

        QuestionLib questionLib;

        View selectid;

        public ZuotiOnClicked(View selectid, QuestionLib questionLib) {
            this.selectid = selectid;
            this.questionLib = questionLib;
        }

        String selectidStr="";
        @Override
        public void onClick(View v) {
            v.setEnabled(false);
            if (mTextToSpeech!=null){
                mTextToSpeech.stop();
            }
            // The reference option is checked before the double-tap guard, so even a debounced tap
            // shows it.
            for (Map.Entry<String,CheckBox> checks :coptions.entrySet()){
                checks.getValue().setClickable(false);
                checks.getValue().setEnabled(false);
                if (checks.getKey().contains(questionLib.getObAnswer())){
                    checks.getValue().setChecked(true);
                }
            }

            // 一秒内重复点击只恢复上次的选中状态
            if (System.currentTimeMillis() - lastClick <= 1000L) {
                ((CheckBox)selcheck).setChecked(true);
                if (selcheck.getId()!=v.getId()){
                    ((CheckBox)v).setChecked(false);
                }
                return;
            }
            lastClick = System.currentTimeMillis();
            selcheck=v;

            if (v.getId()== R.id.check_a){
                selectidStr="对";
            }else if (v.getId()==R.id.check_b){
                selectidStr="错";
            }
            //显示所选答案
            TextView zt_choose = selectid.findViewById(R.id.zt_choose);
            //把选了的值存起来
            is_select = selectidStr;
            zt_choose.setText("选择答案： "+ selectidStr,TextView.BufferType.SPANNABLE);
            int issave=2;
            // Contains-tests in both directions hold only when the two strings are equal. On a
            // match, the ZgroupsActivitySkin and QuestionZcollectionOrDelAct pagers, when
            // non-null, move forward straight away.
            if(selectidStr.contains(questionLib.getObAnswer())&&questionLib.getObAnswer().contains(selectidStr)){
                ((CheckBox)v).setChecked(true);

                if(ZgroupsActivitySkin.viewPager!=null){
                    ZgroupsActivitySkin.viewPager.setCurrentItem(ZgroupsActivitySkin.viewPager.getCurrentItem()+1);
                }

                if(QuestionZcollectionOrDelAct.viewPager!=null){
                    QuestionZcollectionOrDelAct.viewPager.setCurrentItem(QuestionZcollectionOrDelAct.viewPager.getCurrentItem()+1);
                }
                EduolGetUtil.SetSpann(getActivity(),zt_choose,5,"选择答案："+ selectidStr,R.color.edu_prj_txt,18);
                Reading_aloud.setVisibility(View.VISIBLE);
            }else{
                issave=4;
                EduolGetUtil.SetSpann(getActivity(),zt_choose,5,"选择答案："+ selectidStr,R.color.edu_prj_txt,18);
                v.setSelected(true);
                selectid.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                //答错隐藏朗读按钮
                Reading_aloud.setVisibility(View.GONE);
            }
            // Marks the question as answered for applyAnswerState's ischoice check.
            selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
            //保存做题记录
            LocalityDataUtil.getInstance().setProblem(new SaveProblem(questionLib.getChapterId(), questionLib.getId(), selectidStr, issave, questionLib.getScore()));
        }
    }

    /**
     * Handles the teacher-help popup, opening the ask-question screen with the whole question
     * under "QuestionId", and the read-aloud toggle for the title and options.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zuoti_teacher_help:
                // 点击老师解答
                if (popGg != null) {
                    popGg.showPopup(v, getString(R.string.main_get_teacher_wechat));
                }
                break;

            case R.id.zuoti_review_comments:
                // 点击问老师
                startActivity(new Intent(getActivity(), QuestionAskQuestionsAct.class).putExtra("QuestionId",questionLib));
                break;
            case R.id.Reading_aloud:
                if (!isTTS) {//通过isTTS判断按钮状态
                    isTTS=true;
                    Reading_aloud.setText("暂停");
                    String str="";
                    if (questionLib.getA()!=null){
                        str= addStrA + check_a.getText().toString();
                    }
                    if (questionLib.getB()!=null){
                        str= addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString();
                    }
                    // Speaks the title without its last six characters, followed by the prefixed
                    // option texts.
                    submit(questxt.getText().toString().substring(0, questxt.getText().toString().length()-6)+str);
                } else {
                    mTextToSpeech.stop();
                    isTTS=false;
                    Reading_aloud.setText("朗读");
                }
                break;
        }

    }

    /**
     * Created by initTextToSpeech and set to null in onDestroy; submit checks for null before
     * speaking.
     */
    private TextToSpeech mTextToSpeech;

    /**
     * 初始化语音播放功能
     */
    private void initTextToSpeech() {
        // Shuts down the old engine before replacing it, so each call leaves only one engine in
        // use.
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
        // Initialisation is asynchronous; onInit sets the language and listener once the engine
        // reports its status.
        mTextToSpeech = new TextToSpeech(getActivity(), this);
        // The Android default is 1.0 for both values, so pitch stays normal and speech is slightly
        // slower.
        float pit = (float) 1.0;
        mTextToSpeech.setPitch(pit);//调整pitch值
        float speed = (float) 0.9;
        mTextToSpeech.setSpeechRate(speed);
    }

    /**
     * 所有语音播放的初始化
     */
    @Override
    public void onInit(int status) {
        // The Chinese locale and progress listener are set only on SUCCESS. On failure no onDone
        // events arrive to reset the buttons.
        if (status == TextToSpeech.SUCCESS) {
            mTextToSpeech.setLanguage(Locale.CHINA);
            mTextToSpeech
                    .setOnUtteranceProgressListener(new ttsUtteranceListener());
        }
    }

    /**
     * 朗读监听类
     */
    private class ttsUtteranceListener extends UtteranceProgressListener {
        /**
         * Each utterance start sends a JAnalytics "ClickByVoice" count event tagged with this
         * fragment's name.
         */
        @Override
        public void onStart(String utteranceId) {
            CountEvent countEvent = new CountEvent("ClickByVoice");
            countEvent.addKeyValue("ClickByVoice", "QuestionZtiJudgeFragment");
            JAnalyticsInterface.onEvent(getActivity(), countEvent);
        }

        @Override
        public void onError(String utteranceId) {
        }

        /**
         * Called off the main thread. Event is subscribed on MAIN, so the button resets run on the
         * UI thread, and every registered instance of this fragment receives the post.
         */
        @Override
        public void onDone(String utteranceId) {
            // 读完后通知重置朗读按钮
            EventBus.getDefault().post("index");
        }
    }

    /**
     * 语音播放机制发声核心方法
     */
    private void submit(String p) {
        // A request made while speech is already playing is dropped, not queued. Queue mode 0 is
        // QUEUE_FLUSH, and each utterance uses the same id.
        if (mTextToSpeech != null && !mTextToSpeech.isSpeaking()) {
            mTextToSpeech.speak(p, 0, null, "UniqueID");
        }
    }

    /**
     * The engine is shut down but the field keeps its reference; onResume builds a fresh one.
     */
    @Override
    public void onStop() {
        super.onStop();
        mTextToSpeech.stop();
        mTextToSpeech.shutdown();
    }

    @Override
    public void onDestroy() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Any non-empty string resets both toggles and both button labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String message){
        if (!TextUtils.isEmpty(message)){
            mTextToSpeech.stop();
            isTTS=false;
            is_loud=false;
            Reading_aloud.setText("朗读");
            zt_jx_readingaloud.setText("朗读");
        }
    }
    /**
     * Stops speech and resets Reading_aloud's label.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            Reading_aloud.setText("朗读");
        }
    }
    /**
     * Recreates the engine that onStop shut down.
     */
    @Override
    public void onResume() {
        super.onResume();
        initTextToSpeech();
    }

    /**
     * Shared by the material button, which stops speech and opens the material screen with the
     * question, and the error view, which opens the feedback screen.
     */
    public class Situatclick implements View.OnClickListener  {

        @Override
        public void onClick(View view) {
            if (view.getId()==R.id.activity_prepare_test_mroe){
                if (mTextToSpeech!=null){
                    mTextToSpeech.stop();
                }
                startActivity(new Intent(getActivity(), QuestionZuotiDataViewAc.class).putExtra("QuestionLib",questionLib));
            }else if (view.getId()==R.id.error){
                // 在线反馈
                startActivity(new Intent (getContext(), FeedBackAct.class));
            }
        }
    }

    /**
     * Shared by both click handlers. Because it starts at 0, the first tap is never treated as a
     * repeat.
     */
    long lastClick = 0;

    /**
     * Play/pause state for the analysis branch of zt_jx_readingaloud; Event clears it.
     */
    boolean is_loud=false;

}
