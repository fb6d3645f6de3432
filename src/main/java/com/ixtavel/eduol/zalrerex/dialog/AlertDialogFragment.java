package com.ixtavel.eduol.zalrerex.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.dialog.BaseDialogFragment;

/**
 * 提示弹窗：标题（可为空）与内容，确定关闭
 */
public class AlertDialogFragment extends BaseDialogFragment {

    public static AlertDialogFragment newInstance(String title, String content) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.htVoteStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zalrerex_alert_dialog_layout, container, false);
        TextView titleView = view.findViewById(R.id.alert_title);
        String title = getArguments().getString("title");
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.alert_content)).setText(getArguments().getString("content"));
        view.findViewById(R.id.alert_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
