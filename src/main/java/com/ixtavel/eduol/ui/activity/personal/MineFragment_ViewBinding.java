/*
 * Connects a MineFragment to its inflated layout with ButterKnife. The constructor looks up each
 * required view by id under the source view, stores eight of them in the fragment's fields, and
 * attaches a debounced click listener to fifteen views that all call the fragment's single
 * clicked(View) method. The clicked views are also kept here so that unbind can detach their
 * listeners. unbind may run only once: afterwards the fragment's view fields are null, and a
 * second call throws.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.util.img.RoundImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. A null value marks the binding as cleared and makes a repeated
     * unbind throw.
     */
    private MineFragment target;

    /**
     * Each view* field keeps a view that was given a click listener, including views the fragment
     * has no field for, so that unbind can remove the listener. Without these fields the views
     * would keep listeners that reference the fragment.
     */
    private View viewBtnPersonlFen;

    private View viewBtnPersonlPgu;

    private View viewBtnPersonlVideos;

    private View viewPersonalAddWechat;

    private View viewPersonlShare;

    private View viewPersonalSetting;

    private View viewLoginLne;

    private View viewBtnPersonalXkb;

    private View viewPersonalOpenCourse;

    private View viewPersonalFeedback;

    private View viewPersonalFreeTeaching;

    private View viewPersonalLeaderBoard;

    private View viewPersonalWrongQuestion;

    private View viewPersonalCollectQuestion;

    /**
     * Must run on the UI thread after the layout is inflated. Any id missing from source makes the
     * lookup throw IllegalStateException with the quoted description in its message, so a layout
     * change that drops one of these ids fails here instead of later as a null field.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // One local is reused for each clickable view: it is looked up, cast into a fragment field
        // where one exists, remembered in a view* field, and then given a listener.
        View view;
        target.personall_intions = Utils.findRequiredViewAsType(source, R.id.personall_intions, "field 'personall_intions'", TextView.class);
        target.personall_name = Utils.findRequiredViewAsType(source, R.id.personall_name, "field 'personall_name'", TextView.class);
        // Views that are both fields and click targets are found untyped first, so the same object
        // can be cast for the field and kept for the listener. castView throws if the view is not
        // a TextView.
        view = Utils.findRequiredView(source, R.id.btn_personl_fen, "field 'btn_personl_fen' and method 'clicked'");
        target.btn_personl_fen = Utils.castView(view, R.id.btn_personl_fen, "field 'btn_personl_fen'", TextView.class);
        viewBtnPersonlFen = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still pending in the same frame, so a rapid double tap reaches clicked once. The
        // fragment tells the views apart by the id of the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_personl_pgu, "field 'btn_personl_pgu' and method 'clicked'");
        target.btn_personl_pgu = Utils.castView(view, R.id.btn_personl_pgu, "field 'btn_personl_pgu'", TextView.class);
        viewBtnPersonlPgu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_personl_videos, "field 'btn_personl_videos' and method 'clicked'");
        target.btn_personl_videos = Utils.castView(view, R.id.btn_personl_videos, "field 'btn_personl_videos'", TextView.class);
        viewBtnPersonlVideos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_add_wechat, "field 'personal_add_wechat' and method 'clicked'");
        // Unlike the three buttons above, this click target is cast to LinearLayout.
        target.personal_add_wechat = Utils.castView(view, R.id.personal_add_wechat, "field 'personal_add_wechat'", LinearLayout.class);
        viewPersonalAddWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        // Views that only need a field and no listener are found and cast in one step.
        target.personall_perimg = Utils.findRequiredViewAsType(source, R.id.personall_perimg, "field 'personall_perimg'", RoundImageView.class);
        target.ll_root_view = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'll_root_view'", LinearLayout.class);
        // From here on the views are click targets only. The fragment holds no field for them, so
        // they are reached only through the view* fields kept here.
        view = Utils.findRequiredView(source, R.id.personl_share, "method 'clicked'");
        viewPersonlShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_setting, "method 'clicked'");
        viewPersonalSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_lne, "method 'clicked'");
        viewLoginLne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_personal_xkb, "method 'clicked'");
        viewBtnPersonalXkb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_open_course, "method 'clicked'");
        viewPersonalOpenCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_feedback, "method 'clicked'");
        viewPersonalFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_free_teaching, "method 'clicked'");
        viewPersonalFreeTeaching = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_leader_board, "method 'clicked'");
        viewPersonalLeaderBoard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_wrong_question, "method 'clicked'");
        viewPersonalWrongQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_collect_question, "method 'clicked'");
        viewPersonalCollectQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_record_question, "method 'clicked'");
        viewPersonalRecordQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
    }

    /**
     * Declared after the constructor, but as a field it already exists when the constructor
     * assigns it.
     */
    private View viewPersonalRecordQuestion;

    /**
     * The null check on target runs before anything is touched, so a second call throws without
     * changing any state. After that the fragment's fields are nulled, and each listener is
     * detached before its view reference is dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.personall_intions = null;
        target.personall_name = null;
        target.btn_personl_fen = null;
        target.btn_personl_pgu = null;
        target.btn_personl_videos = null;
        target.personal_add_wechat = null;
        target.personall_perimg = null;
        target.ll_root_view = null;

        // Every listener set in the constructor is removed here. A new click target must be added
        // in both places, or its listener would outlive unbind.
        viewBtnPersonlFen.setOnClickListener(null);
        viewBtnPersonlFen = null;
        viewBtnPersonlPgu.setOnClickListener(null);
        viewBtnPersonlPgu = null;
        viewBtnPersonlVideos.setOnClickListener(null);
        viewBtnPersonlVideos = null;
        viewPersonalAddWechat.setOnClickListener(null);
        viewPersonalAddWechat = null;
        viewPersonlShare.setOnClickListener(null);
        viewPersonlShare = null;
        viewPersonalSetting.setOnClickListener(null);
        viewPersonalSetting = null;
        viewLoginLne.setOnClickListener(null);
        viewLoginLne = null;
        viewBtnPersonalXkb.setOnClickListener(null);
        viewBtnPersonalXkb = null;
        viewPersonalOpenCourse.setOnClickListener(null);
        viewPersonalOpenCourse = null;
        viewPersonalFeedback.setOnClickListener(null);
        viewPersonalFeedback = null;
        viewPersonalFreeTeaching.setOnClickListener(null);
        viewPersonalFreeTeaching = null;
        viewPersonalLeaderBoard.setOnClickListener(null);
        viewPersonalLeaderBoard = null;
        viewPersonalWrongQuestion.setOnClickListener(null);
        viewPersonalWrongQuestion = null;
        viewPersonalCollectQuestion.setOnClickListener(null);
        viewPersonalCollectQuestion = null;
        viewPersonalRecordQuestion.setOnClickListener(null);
        viewPersonalRecordQuestion = null;
    }
}
