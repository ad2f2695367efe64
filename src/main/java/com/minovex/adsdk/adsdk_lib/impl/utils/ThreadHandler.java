package com.minovex.adsdk.adsdk_lib.impl.utils;

import io.reactivex.a.b.a_2;
import io.reactivex.disposables.b_2;
import io.reactivex.p;
import io.reactivex.w;

public class ThreadHandler {
    /**
     * Emits a single item on the scheduler returned by a_2.a() and runs the handler from onNext;
     * any error is silently ignored.
     */
    public static void executeOnMainThread(final ThreadHandler.IHander handler)
    {
        p.just("").observeOn(a_2.a()).subscribe(new w<String>(){

            @Override
            public void onSubscribe(b_2 d) {
            }

            @Override
            public void onNext(String value) {
                handler.onHandler();
            }

            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    public interface IHander
    {
        void onHandler();
    }
}
