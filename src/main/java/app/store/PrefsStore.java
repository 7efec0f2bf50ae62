/*
 * Lazily created singleton over the SharedPreferences file "settings", opened in private mode. It
 * offers string and boolean getters and setters plus two decoders. getAdController parses the
 * admanager string into an AdController with Gson. getUser builds a User from the JSON stored
 * under user_data_key. A missing key reads as "" or false, and both decoders print parse errors
 * instead of throwing.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvatro.core.models.AdController;
import com.pelvatro.core.models.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsStore {
    /**
     * Only the first call sets prefs from its context; later calls return the same instance and
     * ignore con.
     */
    public static PrefsStore getInstance(Context con) {
        if(PrefsStore.instance == null) {
            PrefsStore.instance = new PrefsStore();
            PrefsStore.prefs = con.getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
        return PrefsStore.instance;
    }
    /**
     * An absent admanager reads as an empty string, for which Gson returns null; any parse
     * exception is printed and also leaves the result null.
     */
    public static AdController getAdController(Context appContext) {
        AdController ad = null;
        try {
            ad = new Gson().fromJson(
                    getInstance(appContext).getString("admanager"),
                    new TypeToken<AdController>(){}.getType()
            );
        } catch (Exception e){
            e.printStackTrace();
        }
        return ad;
    }

    public String getString(String key){
        return prefs.getString(key, "");
    }
    public boolean getBoolean(String key){
        return prefs.getBoolean(key,false);
    }
    /**
     * apply updates the in-memory values at once, so a following getString sees the new value,
     * while the disk write happens in the background.
     */
    public void putString(String key, String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key,value);
        editor.apply();
    }
    public void putBoolean(String key, boolean value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key,value).apply();
    }

    public User getUser(){
        User user = null;
        String userData = prefs.getString("user_data_key", "");

        JSONObject obj = null;

        // Empty or non-object text fails here and returns null. Once parsing succeeds, user is
        // non-null, so a later missing key such as title leaves a partly filled User that is still
        // returned.
        try {
            obj = new JSONObject(userData);
            user = new User();

            user = new User();
            user.setName(obj.getString("name"));
            user.setEmail(obj.getString("email"));
            user.setMobile(obj.getString("mobile"));
            user.setTitle(obj.getString("title"));
            user.setCountry(obj.getString("country"));
            user.setAssembly(obj.getString("assembly"));
            user.setGender(obj.getString("gender"));
            user.setUid(obj.getString("user_uid"));
            user.setChurchCode(obj.getString("church"));
            user.setPicture(obj.getString("photo"));
            user.setChurchCode(obj.getString("church"));
            user.setPlayerid(obj.getString("player_id"));


            // country_info is optional: if it is absent or JSON null, the four country fields are
            // skipped, but when it is present each of its four keys is required.
            if(obj.has("country_info") && !obj.isNull("country_info")){
                JSONObject country_info = obj.getJSONObject("country_info");

                user.setCountryName(country_info.getString( "COUNTRY_NAME"));
                user.setCountryUid(country_info.getString( "COUNTRY_UID"));
                user.setCountryFlag(country_info.getString( "COUNTRY_FLAG"));
                user.setCountryCallingCode(country_info.getString( "COUNTRY_CALLING_CODE"));
            }




        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;
    }

    /**
     * These statics are shared by every caller; instance methods read prefs, so getInstance must
     * have run once before they are used.
     */
    public static PrefsStore instance = null;
    public static SharedPreferences prefs;
}
