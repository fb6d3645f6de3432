/*
 * Base class for presenter-backed fragments. The layout is inflated once, and the same root view
 * is returned each time the view is recreated. EventBus registration, the presenter and the
 * ButterKnife binding are renewed with each view and released in onDestroyView. Subclasses supply
 * the layout, the presenter and initData, which runs on every view creation. lazyLoad runs at most
 * once per fragment instance, when the view exists and setUserVisibleHint has reported the
 * fragment visible, whichever of the two comes last.
 */
package com.ixtavel.eduol.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    /**
     * activity, context and mActivity always hold the same reference, set in onAttach and set to
     * null in onDetach.
     */
    protected Activity activity;
    protected Activity context;
    protected Activity mActivity;
    private String title;
    private int iconResId;
    protected View rootView;
    protected P presenter;
    protected Toast toast;

    private Unbinder unbinder;
    protected boolean visibleToUser;
    protected boolean viewCreated = false;
    /**
     * Never reset, so lazyLoad runs at most once for the life of this instance, even across view
     * recreations.
     */
    private boolean dataLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // viewCreated stays true after the first inflation, even after onDestroyView.
            viewCreated = true;
        }
        // Registering needs a @Subscribe method, which onEventBus provides; EventBus rejects a
        // class with none.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A new presenter is created on every onCreateView; the previous one is detached in onDestroyView.
        presenter = createPresenter();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound on every view creation and released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        if (viewCreated) {
            initData(savedInstanceState);
            // Covers a visible hint that arrived before the view existed; setUserVisibleHint
            // covers the reverse order.
            if (visibleToUser && !dataLoaded) {
                lazyLoad();
                dataLoaded = true;
            }
        }
    }

    /* 方法注解：当前Fragment是否对用户可见.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            lazyLoad();
            dataLoaded = true;
        }
    }

    public abstract void initData(Bundle savedInstanceState);

    protected void lazyLoad() {

    }

    public Context getSafeContext() {
        // Returns an application context, never the activity itself: from the activity if set,
        // else from the getActivity() result, else null.
        return activity == null ? getActivity() == null ? null : getActivity().getApplicationContext() : activity.getApplicationContext();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public int getIconId() {
        return iconResId;
    }

    protected abstract P createPresenter();

    public String getTitle() {
        return title;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        context = activity;
        mActivity = activity;
    }

    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Needs the fragment to be attached, because activity is dereferenced. Does nothing when no
     * view in the window has focus.
     */
    protected void hideKeyboard() {
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) (activity.getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(activity.getWindow().getDecorView()
                .getWindowToken(), 0);
        }
    }

    public void setIconId(int iconId) {
        iconResId = iconId;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void showToast(final String info) {
        // One Toast is kept and its text replaced, so quick repeated calls update the shown
        // message instead of queuing new toasts. It is created from activity, so the first call
        // must come while the fragment is attached.
        if (toast == null) {
            toast = Toast.makeText(activity, info, Toast.LENGTH_SHORT);
        }
        toast.setText(info);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * event 事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final String info) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root view is kept after this, so the next onCreateView returns it and onViewCreated
        // binds it again.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        context = null;
        mActivity = null;
    }
}
