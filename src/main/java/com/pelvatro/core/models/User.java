/*
 * Plain user record serialized with Gson. Four fields use server key names through
 * @SerializedName, while Java code uses uid, churchCode, picture and playerid. The setters store
 * values without checks.
 */
package com.pelvatro.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * The registered user as stored under "user_data_key" (PrefsStore.getUser).
 */
public class User {
    /**
     * Only name, mobile, title, uid and picture have getters; the other fields are written through
     * setters or used as public fields.
     */
    public String name;
    public String email;
    public String mobile;
    public String title;
    public String country;
    public String assembly;
    public String gender;
    /**
     * JSON key user_uid; getUid supplies the user_uid that the community requests send.
     */
    @SerializedName("user_uid")
    public String uid;
    /**
     * Stored and read under the key church.
     */
    @SerializedName("church")
    public String churchCode;
    /**
     * Stored under photo; getPicture returns it unchanged.
     */
    @SerializedName("photo")
    public String picture;
    /**
     * Stored under player_id; it has a setter and no getter.
     */
    @SerializedName("player_id")
    public String playerid;
    /**
     * The country fields carry no annotation, so their JSON keys are their Java names, for example
     * countryCallingCode.
     */
    public String countryName;
    public String countryUid;
    public String countryFlag;
    public String countryCallingCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAssembly(String assembly) {
        this.assembly = assembly;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChurchCode(String churchCode) {
        this.churchCode = churchCode;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryUid(String countryUid) {
        this.countryUid = countryUid;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }
}
