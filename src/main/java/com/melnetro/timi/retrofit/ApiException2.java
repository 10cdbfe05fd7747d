/*
 * An exception that carries a numeric code and its own message field; the text is not passed to
 * Exception, so getMessage() returns null.
 */
package com.melnetro.timi.retrofit;

public class ApiException2 extends Exception {
    private int code;
    private String errorMessage;
    public ApiException2(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
