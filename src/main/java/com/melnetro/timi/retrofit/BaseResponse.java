package com.melnetro.timi.retrofit;

/**
 * Envelope of every server answer: {"code":0,"msg":"...","data":...}; code 0 means success.
 */
public class BaseResponse<T> {

    public int code;

    public String msg;

    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
