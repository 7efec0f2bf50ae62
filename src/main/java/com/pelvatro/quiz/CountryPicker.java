/*
 * Fetches the country list in the shared action/data request envelope and fills a ListView through
 * CountrySpinnerAdapter. A tap returns the chosen entry to the caller as an activity result and
 * closes the screen. RegistrationActivity starts it for result with PICK_COUNTRY.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.ListSpinnerModel;
import com.pelvatro.quiz.components.views.BaseView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.support.ApiCallback;
import app.quiz.adapters.CountrySpinnerAdapter;
import common.ui.ToastHelper;

/**
 * Lists the server's countries; the tapped one is returned as extras "name" and "code".
 */
public class CountryPicker extends BaseView implements ApiCallback, AdapterView.OnItemClickListener {
    /**
     * The adapter gets this same list, so a tapped row's position indexes straight back into it in
     * onItemClick.
     */
    public final ArrayList<ListSpinnerModel> countries = new ArrayList<>();
    public ListView countryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_picker_layout);
        countryList = findViewById(R.id.country_list);
        countryList.setOnItemClickListener(this);
        // The data object is empty; the action name alone selects the country list.
        ToastHelper.sendRequest(RegistrationActivity.buildRequest("users@getCountries", new JSONObject()), this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                // name is required, so an entry without it ends the loop, keeping the countries
                // read so far. code uses optString, so a missing code becomes an empty string.
                countries.add(new ListSpinnerModel(data.getJSONObject(i).getString("name"), data.getJSONObject(i).optString("code")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set even after a parse error, so a partial list can still be picked from.
        countryList.setAdapter(new CountrySpinnerAdapter(this, countries));
    }

    @Override
    public void onFailure(VolleyError error) {
        // The list stays empty after a failure, so nothing can be picked and no result is
        // returned.
        ToastHelper.showToast(this, getString(R.string.error_has_occurred));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("name", countries.get(position).getTitle())
                .putExtra("code", countries.get(position).getCode()));
        finish();
    }
}
