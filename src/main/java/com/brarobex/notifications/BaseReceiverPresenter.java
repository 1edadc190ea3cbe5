/*
 * Keeps one bound receiver and a CompositeDisposable that gathers subscriptions passed to
 * addToDisposables; unbindReceiver drops the receiver and disposes all of them.
 */
package com.brarobex.notifications;

import dagger.android.DaggerBroadcastReceiver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseReceiverPresenter<T extends BaseReceiver> extends DaggerBroadcastReceiver {
    private T receiver;
    private CompositeDisposable disposables = new CompositeDisposable();

    public void bindReceiver(T receiver) {
        this.receiver = receiver;
    }

    public void unbindReceiver() {
        this.receiver = null;
        // A disposed CompositeDisposable cannot be reused: anything added afterwards is disposed
        // at once.
        this.disposables.dispose();
    }

    public void addToDisposables(Disposable disposable) {
        this.disposables.add(disposable);
    }
}
