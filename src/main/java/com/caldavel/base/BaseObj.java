package com.caldavel.base;

/**
 * The store server's answer: {"code":1,"msg":"…","data":…}; code 1 is a success.
 */
public class BaseObj<T> {
    /**
     * Gson fills these by JSON key name. Any code but 1 is a failure, including a missing code,
     * which stays 0.
     */
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 1;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
