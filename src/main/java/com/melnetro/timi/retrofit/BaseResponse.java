package com.melnetro.timi.retrofit;

/**
 * Adds no members and only passes the type parameter T through to the superclass.
 */
public class BaseResponse<T> extends io.c.c_2<T> {

}
