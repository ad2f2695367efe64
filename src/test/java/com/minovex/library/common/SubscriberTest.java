/*
 * Feeds CommonSubscriber five Observables and records, in order, which callback each one reaches.
 * A response with status code 0 goes to onSuccess with its data, while a non-zero code, a missing
 * status, a null response and a stream error each go to onFailure with the message listed in the
 * assertion.
 */
package com.minovex.library.common;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.minovex.library.common.network.bean.CommonResponse;
import com.minovex.library.common.network.rx.subscriber.CommonSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class SubscriberTest {
    private final List<String> results = new ArrayList<>();

    private void subscribe(Observable<CommonResponse> source) {
        source.subscribe(new CommonSubscriber<CommonResponse>() {
            @Override public void onSuccess(CommonResponse response) {
                results.add("ok " + response.getData());
            }

            @Override public void onFailure(Throwable throwable) {
                results.add("fail " + throwable.getMessage());
            }
        });
    }

    private static CommonResponse parse(String json) {
        return new Gson().fromJson(json, CommonResponse.class);
    }

    @Test
    public void responsesAreSortedBySuccessAndStatus() {
        // Observable.just and Observable.error emit on the subscribing thread, so results fill in
        // the order of these calls.
        subscribe(Observable.just(parse("{\"status\":{\"code\":0},\"data\":\"kit\"}")));
        subscribe(Observable.just(parse("{\"status\":{\"code\":7,\"message\":\"bad token\"}}")));
        // A response with no status object is a failure with the generic message, even though its
        // data is present.
        subscribe(Observable.just(parse("{\"data\":\"x\"}")));
        subscribe(Observable.just((CommonResponse) null));
        subscribe(Observable.error(new IllegalStateException("offline")));
        assertEquals(List.of("ok kit", "fail bad token", "fail Get data error !",
                "fail Response from server is empty !", "fail offline"), results);
    }
}
