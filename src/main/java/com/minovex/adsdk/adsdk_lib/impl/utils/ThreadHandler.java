package com.minovex.adsdk.adsdk_lib.impl.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ThreadHandler {
    /**
     * Emits a single item on the main-thread scheduler and runs the handler from onNext;
     * any error is silently ignored.
     */
    public static void executeOnMainThread(final ThreadHandler.IHander handler)
    {
        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>(){

            @Override
            public void onSubscribe(Disposable d) {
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
