/*
 * Collects name, email, mobile and country and sends them as users@register. buildRequest makes
 * the action/data envelope that every quiz screen uses. The country can come from the spinner,
 * from CountryPicker's result or from the stored profile, and each path writes selectedCountry,
 * which the register click reads. In update_profile mode the stored user's uid joins the request.
 * The reply goes to RegistrationResponseCallback, and openNextScreen is the static routing step
 * for after registration.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelvatro.catholicbible.R;
import com.pelvatro.core.models.User;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.ListSpinnerModel;
import com.pelvatro.quiz.components.views.BaseView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;
import app.quiz.ui.CountryListCallback;
import app.quiz.ui.RegistrationResponseCallback;
import app.store.PrefsStore;
import common.ui.ToastHelper;

/**
 * Registers a quiz player: the country list comes from the server, and the stored reply
 * ("user_data_key") is the signed-in user. Extra "call_from" names the screen that asked for it;
 * "update_profile" edits the stored user.
 */
public class RegistrationActivity extends BaseView implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Request code that onActivityResult matches to recognise CountryPicker's reply.
     */
    public static final int PICK_COUNTRY = 7;
    /**
     * Not filled by code in this class. onItemSelected reads it by spinner position, so whatever
     * fills the spinner must keep this list in the same order.
     */
    public ArrayList<ListSpinnerModel> countries = new ArrayList<>();
    public Spinner countrySpinner;
    /**
     * Null until a country is chosen; a null selection sends an empty country code.
     */
    public ListSpinnerModel selectedCountry;
    public LoadingDialog loadingDialog;
    public EditText nameInput, emailInput, mobileInput;
    /**
     * Non-null only in update_profile mode with a stored user; its presence adds user_uid to the
     * request.
     */
    public User profile;

    /**
     * After registering, the quiz dashboard opens when the quiz asked for the registration
     * ("call_from" "quiz" or none); otherwise this screen just closes, back to the screen that asked.
     */
    public static void openNextScreen(RegistrationActivity activity) {
        String callFrom = activity.getIntent().getStringExtra("call_from");
        // The dashboard is started before finish, so it takes this screen's place on top of the
        // back stack.
        if (callFrom == null || callFrom.equals("quiz"))
            activity.startActivity(new Intent(activity, GameDashboardActivity.class));
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_layout);
        loadingDialog = new LoadingDialog(this);
        nameInput = findViewById(R.id.name_input);
        emailInput = findViewById(R.id.email_input);
        mobileInput = findViewById(R.id.mobile_input);
        countrySpinner = findViewById(R.id.country_spinner);
        countrySpinner.setOnItemSelectedListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        findViewById(R.id.pick_country_btn).setOnClickListener(this);
        // showProfile runs before loadCountries, so the stored country is already in
        // selectedCountry when the list request goes out.
        if ("update_profile".equals(getIntent().getStringExtra("call_from"))) showProfile();
        loadCountries();
    }

    /**
     * Fills the form with the stored user, whose uid the request then sends, so that the server
     * updates that user instead of registering a new one.
     */
    public final void showProfile() {
        profile = PrefsStore.getInstance(this).getUser();
        // With no stored user, the form stays empty and profile stays null, so the request
        // registers a new user.
        if (profile == null) return;
        nameInput.setText(profile.getName());
        emailInput.setText(profile.email);
        mobileInput.setText(profile.getMobile());
        // The selection is built from the stored code and name, without waiting for the country
        // list.
        selectedCountry = new ListSpinnerModel(profile.countryName, profile.country);
    }

    public final void loadCountries() {
        ToastHelper.sendRequest(buildRequest("users@getCountries", new JSONObject()), new CountryListCallback(this));
    }

    /**
     * Every quiz request has this shape. For example, buildRequest("users@getCountries", {}) gives
     * {"action":"users@getCountries","data":{}}. A JSONException is only printed, and the object
     * is returned as filled so far.
     */
    public static JSONObject buildRequest(String action, JSONObject data) {
        JSONObject request = new JSONObject();
        try {
            request.put("action", action);
            request.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public void onClick(View v) {
        // The picker button returns early; every other click reaching this listener is taken as
        // the register button.
        if (v.getId() == R.id.pick_country_btn) {
            startActivityForResult(new Intent(this, CountryPicker.class), PICK_COUNTRY);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Values are trimmed but not checked, so empty fields are sent as empty strings.
            data.put("name", nameInput.getText().toString().trim());
            data.put("email", emailInput.getText().toString().trim());
            data.put("mobile", mobileInput.getText().toString().trim());
            data.put("country", selectedCountry == null ? "" : selectedCountry.getCode());
            data.put("player_id", Config.getPlayerId());
            if (profile != null) data.put("user_uid", profile.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog appears before the request is sent.
        loadingDialog.showProgress(getString(R.string.registering));
        ToastHelper.sendRequest(buildRequest("users@register", data), new RegistrationResponseCallback(this));
    }

    /** A country chosen in CountryPicker becomes the selection; reloading the list selects it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves selectedCountry unchanged.
        if (requestCode == PICK_COUNTRY && resultCode == RESULT_OK) {
            selectedCountry = new ListSpinnerModel(data.getStringExtra("name"), data.getStringExtra("code"));
            loadCountries();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Overwrites any country set from the profile or the picker whenever the spinner reports a
        // selection.
        selectedCountry = countries.get(position);
    }

    /**
     * Reporting no selection keeps the previous selectedCountry.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
