package com.minovex.library.common.network.rx.subscriber;

import androidx.annotation.NonNull;

import app.logger.Logger;

import com.minovex.library.common.network.bean.CommonResponse;

/**
 * Desc : Used for subscribe the response but none action . Just logs the response or the error .
 */
public class NoneSubscriber<T extends CommonResponse> extends CommonSubscriber<T> {

    /**
     * Failures are only logged, so the caller gets no error handling from this subscriber.
     */
    @Override public void onFailure(@NonNull Throwable throwable) {
        Logger.logVerbose(throwable);
    }

    /**
     * Only the response's data is logged, not the whole response.
     */
    @Override public void onSuccess(@NonNull T t) {
        Logger.logVerbose(t.getData());
    }
}
