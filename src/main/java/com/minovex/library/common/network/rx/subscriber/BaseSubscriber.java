package com.minovex.library.common.network.rx.subscriber;

import androidx.annotation.NonNull;

import rx.Subscriber;

/**
 * Desc : Define two abstract method to let the subclass can get the data or failed member directly .
 */
abstract class BaseSubscriber<T> extends Subscriber<T> {

    /**
     * Nothing needs doing on completion, because every result has already been passed on through
     * onNext or onError.
     */
    @Override public void onCompleted() {

    }

    /**
     * Stream errors are routed to the same onFailure callback that subclasses use for bad
     * responses.
     */
    @Override public void onError(Throwable e) {
        onFailure(e);
    }

    public abstract void onSuccess(@NonNull T t);

    public abstract void onFailure(@NonNull Throwable throwable);
}
