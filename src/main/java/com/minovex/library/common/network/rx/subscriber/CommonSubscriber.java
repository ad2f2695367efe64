package com.minovex.library.common.network.rx.subscriber;

import com.minovex.library.common.network.bean.CommonResponse;
import com.minovex.library.common.network.bean.ApiStatus;

/**
 * Desc : Check for the response type. If it is success we will call {@link #onSuccess(CommonResponse)} or call {@link
 * #onFailure(Throwable)}.
 */
public abstract class CommonSubscriber<T extends CommonResponse> extends BaseSubscriber<T> {

    /**
     * Only a non-null response with an ok response code reaches onSuccess.
     */
    @Override public void onNext(T t) {
        if (t != null) {
            if (t.isResponseCodeOk()) {
                onSuccess(t);
            } else {//response's code isn't ok
                ApiStatus status = t.getStatus();
                if (status != null) {
                    onFailure(new Throwable(status.getMessage()));
                } else {
                    // A failed response that carries no status is reported with a generic message.
                    onFailure(new Throwable("Get data error !"));
                }
            }
        } else {
            // A null emission is turned into a failure instead of being passed to onSuccess.
            onFailure(new Throwable("Response from server is empty !"));
        }
    }
}
