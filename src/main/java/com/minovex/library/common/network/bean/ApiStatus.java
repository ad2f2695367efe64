/*
 * Gson-filled status part of a server response; code starts at -1, so a missing code counts as
 * failure.
 */
package com.minovex.library.common.network.bean;

/**
 * The "status" object of a server response: {"code":0,"message":"..."}.
 */
public class ApiStatus {
    int code = -1;
    private String message;

    public String getMessage() {
        return message;
    }
}
