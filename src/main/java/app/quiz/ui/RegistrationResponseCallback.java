/*
 * Finishes a registration request, and the loading dialog is dismissed in both callbacks. A
 * response with a true status has its data object saved as a JSON string in shared preferences, a
 * registration event logged, and the next screen opened.
 */
package app.quiz.ui;

import android.content.SharedPreferences;

import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.RegistrationActivity;
import app.core.support.ApiCallback;
import app.core.support.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationResponseCallback implements ApiCallback {
    public final RegistrationActivity activity;

    public RegistrationResponseCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(com.android.volley.VolleyError error) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject result) {
        activity.loadingDialog.dismiss();
        try {
            // A response missing status or data does nothing after the dismiss. A false status
            // shows the server's error_message as a toast.
            if (result.has("status") && result.has("data")) {
                if (result.getBoolean("status")) {
                    Config.logFBEvent(activity, "Account Registration");
                    String userData = result.getJSONObject("data").toString();
                    SharedPreferences.Editor editor = AppPreferences.sharedPreferences.edit();
                    editor.putString("user_data_key", userData);
                    editor.apply();
                    // The user data is applied before openNextScreen runs, so the next screen can
                    // read it from the in-memory preferences.
                    RegistrationActivity.openNextScreen(activity);
                } else {
                    common.ui.ToastHelper.showToast(activity, result.getString("error_message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
