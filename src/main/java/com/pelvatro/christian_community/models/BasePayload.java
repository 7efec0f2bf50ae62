/*
 * Wraps every request: action selects the server routine and data carries its arguments, which the
 * callers shown here build as a HashMap.
 */
package com.pelvatro.christian_community.models;

/**
 * A request body for the app's server: {"action": "group@name", "data": {...}}.
 */
public class BasePayload<T> {
    public String action;
    public T data;

    public BasePayload(String action, T data) {
        this.action = action;
        this.data = data;
    }

    /**
     * The int argument of this form is not sent; the body is still only action and data.
     */
    public BasePayload(String action, int ignored, T data) {
        this(action, data);
    }
}
