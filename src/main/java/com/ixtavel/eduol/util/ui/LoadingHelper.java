package com.ixtavel.eduol.util.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.AppGuidMenu;

/**
 * Loading, empty-data and error states shown in a screen's load view (its load_view), which covers
 * the content until HideLoading. The load view starts in the loading state. The error state has a
 * retry button: it shows the loading state again and calls the listener's OnRetryClick. The empty
 * state offers no retry.
 */
public class LoadingHelper {
    private final Context context;
    private final View loadView;
    private final View loadingView;
    private final TextView emptyView;
    private final View errorView;
    private final TextView errorText;
    private LoadingListener listener;

    /**
     * Puts the state views into the load view unless its layout already holds them.
     */
    public LoadingHelper(Context context, View loadView) {
        this.context = context;
        this.loadView = loadView;
        // A clickable load view takes the touches while it shows, so none reaches the content it covers.
        loadView.setClickable(true);
        if (loadView instanceof ViewGroup && loadView.findViewById(R.id.loading_helper_loading) == null) {
            LayoutInflater.from(context).inflate(R.layout.loading_helper_view, (ViewGroup) loadView, true);
        }
        loadingView = loadView.findViewById(R.id.loading_helper_loading);
        emptyView = (TextView) loadView.findViewById(R.id.loading_helper_empty);
        errorView = loadView.findViewById(R.id.loading_helper_error);
        errorText = (TextView) loadView.findViewById(R.id.loading_helper_error_text);
        View retryView = loadView.findViewById(R.id.loading_helper_retry);
        if (retryView != null) {
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowLoading();
                    if (listener != null) {
                        listener.OnRetryClick();
                    }
                }
            });
        }
    }

    public void SetListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void ShowLoading() {
        showState(loadingView);
    }

    /**
     * Ends the loading state: the load view takes the given visibility (View.GONE or
     * View.INVISIBLE to uncover the content).
     */
    public void HideLoading(int visibility) {
        showState(null);
        loadView.setVisibility(visibility);
    }

    /**
     * An empty message shows the default "no data" text.
     */
    public void ShowEmptyData(String message) {
        if (emptyView != null) {
            emptyView.setText(TextUtils.isEmpty(message) ? context.getString(R.string.loading_helper_empty) : message);
        }
        showState(emptyView);
    }

    /**
     * Same as ShowEmptyData(message); the guide menu entry the screen was opened with holds
     * nothing to show.
     */
    public void ShowEmptyData(String message, AppGuidMenu guidMenu) {
        ShowEmptyData(message);
    }

    /**
     * An empty message shows the default "load failed" text.
     */
    public void ShowError(String message) {
        showError(message, R.string.loading_helper_error);
    }

    /**
     * The error state for a missing connection: an empty message shows the default "no network"
     * text.
     */
    public void ShowErrors(String message) {
        showError(message, R.string.not_connect);
    }

    private void showError(String message, int defaultMessage) {
        if (errorText != null) {
            errorText.setText(TextUtils.isEmpty(message) ? context.getString(defaultMessage) : message);
        }
        showState(errorView);
    }

    /**
     * Shows the load view with only the given state view visible (none for null).
     */
    private void showState(View state) {
        setVisible(loadingView, state == loadingView);
        setVisible(emptyView, state == emptyView);
        setVisible(errorView, state == errorView);
        if (state != null) {
            loadView.setVisibility(View.VISIBLE);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public interface LoadingListener {
        void OnRetryClick();
    }
}
