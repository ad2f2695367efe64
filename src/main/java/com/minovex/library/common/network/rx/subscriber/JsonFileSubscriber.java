package com.minovex.library.common.network.rx.subscriber;

/**
 * Desc : Check for the response type. If it is success we will call {@link #onSuccess(Object)} or call {@link
 * #onFailure(Throwable)}.
 */
public abstract class JsonFileSubscriber<T> extends BaseSubscriber<T> {

    /**
     * Any non-null value counts as success here, with no response-code check, so a null emission
     * becomes a failure.
     */
    @Override public void onNext(T t) {
        if (t != null) {
            onSuccess(t);
        } else {
            onFailure(new Throwable("Response from server is empty !"));
        }
    }

}
