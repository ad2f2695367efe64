/*
 * Subclasses implement only onNext; the Disposable is ignored, so this observer cannot cancel its
 * own subscription.
 */
package com.minovex.dm.observe;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer for callers that only need onNext; errors are printed and otherwise dropped.
 */
public abstract class SimpleObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // RxJava makes onError terminal, so after this trace no further onNext calls arrive.
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
