/*
 * Retry policy shaped for RxJava's retryWhen. The error stream is flat-mapped so each error
 * becomes either a timer of retryDelayMillis, whose emission triggers a resubscription, or the
 * error itself, which ends the chain. The defaults are 3 and 500 ms.
 */
package com.brarobex.utils.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RxRetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private int maxRetries = 3;
    private long retryDelayMillis = 500;
    /**
     * Counts errors across every use of this instance and is never reset, so several chains
     * sharing one instance spend one budget.
     */
    private int retryCount;

    public RxRetryWithDelay() {

    }

    public RxRetryWithDelay(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public RxRetryWithDelay(int maxRetries, long retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    public RxRetryWithDelay(long retryDelayMillis) {
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) {

        return observable.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(Throwable throwable) {
                // The pre-increment makes maxRetries count attempts, not retries: with 3, the
                // first two errors are retried and the third is passed on, so the source runs
                // three times.
                if (++retryCount < maxRetries) {
                    // When this Observable calls onNext, the original
                    // Observable will be retried (i.e. re-subscribed).
                    return Observable.timer(retryDelayMillis,
                            TimeUnit.MILLISECONDS);
                }

                // Max retries hit. Just pass the error along.
                return Observable.error(throwable);
            }
        });

    }
}
