/*
 * Links a view to a model and tracks Rx subscriptions. attachView stores the view, builds the
 * model through createModel and derives a context from the view. detachView drops the view and
 * disposes every subscription added since.
 */
package com.ixtavel.eduol.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {
    protected io.reactivex.disposables.CompositeDisposable disposables;
    protected V view;
    protected M model;
    protected Context context;

    /**
     * The view must be an Activity or a Fragment, otherwise the cast fails; a detached fragment
     * gives a null context.
     */
    private void initContext(V view) {
        if (view instanceof Activity) {
            context = (Activity) view;
        } else {
            context = ((Fragment) view).getActivity();
        }
    }

    /**
     * 添加订阅
     */
    protected void addSubscription(io.reactivex.disposables.Disposable disposable) {
        // Created lazily and set back to null by unsubscribe, so subscriptions added after a
        // detach go into a fresh container.
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected abstract M createModel();

    /**
     * 初始化P建立与V层联系
     *
     * @param view V层
     */
    protected void attachView(V view) {
        this.view = view;
        this.model = createModel();
        initContext(view);
    }

    /**
     * 切断P与V层联系
     */
    public void detachView() {
        if (view != null) {
            view = null;
        }
        unsubscribe();
    }

    /**
     * 释放所有订阅
     */
    protected void unsubscribe() {
        if (disposables != null) {
            disposables.clear();
            disposables.dispose();
            disposables = null;
        }
    }
}
