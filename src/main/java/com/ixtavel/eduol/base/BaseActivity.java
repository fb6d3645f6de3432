package com.ixtavel.eduol.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import app.util.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base for activities with a presenter P: sets the layout, binds the views, creates the presenter
 * and runs initData once in onCreate.
 */
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity implements BaseView {

    /**
     * mContext and context both hold this same activity from onCreate onward.
     */
    protected Activity mContext;
    protected Activity context;
    protected P presenter;
    protected Toast toast;

    /**
     * This is true only if onCreate registered the activity, so onDestroy unregisters only a
     * registration it made itself.
     */
    private boolean subscribed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        AppManager.getInstance().addActivity(this);
        // The layout must be set before ButterKnife.bind, or the bound views are not found.
        setContentView(getLayoutId());
        // Not unbound in onDestroy: subclasses still use bound views after super.onDestroy().
        ButterKnife.bind(this);
        // createPresenter runs before initData, so initData can use the presenter. The presenter
        // may be null, which onDestroy allows for.
        presenter = createPresenter();
        initData(savedInstanceState);
        // Only activities with @Subscribe methods are registered, after initData, so one that
        // registers itself there is not registered twice.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            subscribed = true;
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initData(Bundle savedInstanceState);

    private boolean hasSubscriber() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public void showToast(final String info) {
        // One Toast is reused, so repeated calls update it rather than creating another.
        if (toast == null) {
            toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
        }
        toast.setText(info);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        if (subscribed) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
