/*
 * Sign-in prompt: newInstance puts the SignEntity into the arguments and the callback into a
 * field, and onCreate reads the entity back. onCreateView shows the nickname and duration, and the
 * button sends the sign id to HtSdk with that callback.
 */
package com.ixtavel.eduol.zalrerex.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.dialog.BaseDialogFragment;
import com.ixtavel.eduol.zalrerex.entity.SignEntity;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.event.Callback;

/**
 * 签到弹窗：点击签到后由直播SDK应答，结果交给创建时传入的callback
 */
public class SignDialogFragment extends BaseDialogFragment {
    private SignEntity signEntity;
    private Callback callback;

    public static SignDialogFragment newInstance(SignEntity signEntity, Callback callback) {
        SignDialogFragment fragment = new SignDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sign", signEntity);
        fragment.setArguments(bundle);
        // Unlike the entity, the callback is held only by this instance and is not part of the
        // arguments.
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.htVoteStyle);
        signEntity = (SignEntity) getArguments().getSerializable("sign");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zalrerex_sign_dialog_layout, container, false);
        TextView contentView = view.findViewById(R.id.sign_content);
        contentView.setText(getString(R.string.live_sign_content, signEntity.getNickname(), signEntity.getDuration()));
        // Every tap calls HtSdk.sign again; the dialog does not close itself, which is left to the
        // callback's owner.
        view.findViewById(R.id.sign_btn).setOnClickListener(v ->
                HtSdk.getInstance().sign(signEntity.getSignId(), callback));
        return view;
    }
}
