/*
 * Generic envelope parsed from a server response, pairing the status with a typed payload.
 */
package com.minovex.library.common.network.bean;

/**
 * A server response of the form {"status":{"code","message"},"data":...}; only code 0 is ok.
 */
public class CommonResponse<D> {
    private ApiStatus status;
    private D data;

    public boolean isResponseCodeOk() {
        // A missing status object and a missing code (default -1) both count as not ok.
        return status != null && status.code == 0;
    }

    public ApiStatus getStatus() {
        return status;
    }

    public D getData() {
        return data;
    }
}
