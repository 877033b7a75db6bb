/*
 * Wraps every backend answer for Gson as a status code, a message and a typed data payload.
 */
package com.calnovex.shoppingguide.network;

import java.io.Serializable;

/**
 * Every answer of the backend: {status, msg, data}; status 0 means ok.
 */
public class BaseResponse<T> implements Serializable {

    public static final int STATUS_OK = 0;

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isOk() {
        // An answer without a status key leaves the int at 0, which also counts as ok.
        return status == STATUS_OK;
    }
}
