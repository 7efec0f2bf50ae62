/*
 * Generic answer wrapper; the callers here check getStatus before using getData. A missing status
 * reads as false.
 */
package com.pelvatro.christian_community.models;

/**
 * The server's answer: {"status": true|false, "msg": "...", "data": ...}.
 */
public class BaseResponsePayload<T> {
    public boolean status;
    public String msg;
    public T data;

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
