/*
 * Abstract base holding a bound receiver and the Rx subscriptions registered through
 * addToDisposables; unbind drops the receiver and disposes every collected subscription.
 */
package com.brarobex.notifications;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseWakefulPresenter<T extends BaseWakefulReceiver> {

    private T receiver;
    private CompositeDisposable disposables = new CompositeDisposable();

    public void bindReceiver(T receiver) {
        this.receiver = receiver;
    }

    public void unbind() {
        this.receiver = null;
        // After this the composite disposes any later addition immediately, so this presenter
        // instance should not be rebound.
        this.disposables.dispose();
    }

    public void addToDisposables(Disposable disposable) {
        this.disposables.add(disposable);
    }

}
