/*
 * Turns a successful country-list response into ListSpinnerModel entries, installs them on the
 * registration screen's spinner and reselects an earlier chosen country by title. On success, the
 * list and adapter are set even when parsing stops early, so the spinner gets whatever was parsed,
 * possibly nothing. A failed request leaves the spinner untouched.
 */
package app.quiz.ui;

import com.pelvatro.dataModels.ListSpinnerModel;
import com.pelvatro.quiz.RegistrationActivity;
import app.quiz.adapters.CountrySpinnerAdapter;
import app.core.support.ApiCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryListCallback implements ApiCallback {
    public final RegistrationActivity activity;

    public CountryListCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(com.android.volley.VolleyError error) {

    }

    @Override
    public void onSuccess(JSONObject response) {
        ArrayList<ListSpinnerModel> countries = new ArrayList<>();
        try {
            // A missing or false status skips parsing and leaves the list empty. A JSONException
            // partway through keeps the entries parsed before the bad one. Each entry needs a
            // name, but its code is optional.
            if (response.has("status") && response.getBoolean("status")) {
                JSONArray countriesArray = response.getJSONArray("data");
                for (int i = 0; i < countriesArray.length(); i++) {
                    JSONObject country = countriesArray.getJSONObject(i);
                    countries.add(new ListSpinnerModel(country.getString("name"), country.optString("code")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.countries = countries;

        activity.countrySpinner.setAdapter(new CountrySpinnerAdapter(activity, activity.countries));

        if (activity.selectedCountry != null) {
            for (int i = 0; i < activity.countries.size(); i++) {
                // Titles are compared without regard to case, and only the first match is
                // selected; if nothing matches, the spinner keeps its default position.
                if (activity.countries.get(i).getTitle().equalsIgnoreCase(activity.selectedCountry.getTitle())) {
                    activity.countrySpinner.setSelection(i);
                    break;
                }
            }
        }
    }
}
