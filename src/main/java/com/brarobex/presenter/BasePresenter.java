/*
 * Holds one view per presenter with the RxJava subscriptions and Retrofit calls started for it,
 * and releases them on unbind. bindView must run before addDisposable, since the disposable
 * container is only created there. Subclasses wrap work with doInBackground and register the
 * result with addDisposable.
 */
package com.brarobex.presenter;

import com.brarobex.views.BaseView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;

public abstract class BasePresenter<T extends BaseView> {
    private T view;
    private CompositeDisposable compositeDisposable;
    private Set<Call> retrofitCalls;

    /**
     * Returns the same disposable so callers can keep it after registering it.
     */
    protected Disposable addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
        return disposable;
    }

    /**
     * Runs the upstream on the IO scheduler and delivers results on the Android main thread, where
     * view callbacks can touch the UI.
     */
    protected <V> Observable<V> doInBackground(Observable<V> observable) {
        return observable.
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Makes new call and disposable containers on each bind, so a presenter can be bound again
     * after unbindView has disposed the old ones.
     */
    public void bindView(T view) {
        retrofitCalls = new HashSet<>();
        compositeDisposable = new CompositeDisposable();
        this.view = view;
    }

    /**
     * Cancels each non-null tracked call, disposes every registered subscription and drops the
     * view; results arriving later find getView null.
     */
    public void unbindView() {
        if (retrofitCalls != null) {
            for (Call call : retrofitCalls) {
                if (call != null) {
                    call.cancel();
                }
            }
        }

        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }

        view = null;
    }

    public T getView() {
        return view;
    }

    /**
     * Swaps the view without touching the call or disposable containers.
     */
    public void setView(T view) {
        this.view = view;
    }
}
