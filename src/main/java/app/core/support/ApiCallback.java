/*
 * Two-method callback through which a request reports either the server's JSON answer or the
 * Volley error.
 */
package app.core.support;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Receives the outcome of ToastHelper.sendRequest: the server's JSON answer, or the Volley error.
 */
public interface ApiCallback {
    void onSuccess(JSONObject result);

    void onFailure(VolleyError error);
}
