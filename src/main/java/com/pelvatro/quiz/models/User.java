/*
 * Player record that Gson can fill and that travels inside Challenge parcels. The parcel
 * constructor reads name, uid and mobile in the same order writeToParcel writes them, so adding a
 * field means changing both methods.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A quiz player, read from the stored "user_data_key" JSON or from the server (Gson names).
 */
public class User implements Parcelable {
    public String name;
    /**
     * Gson fills this field from the JSON key user_uid.
     */
    @SerializedName("user_uid")
    public String uid;
    public String mobile;

    public User() {
    }

    public User(Parcel in) {
        name = in.readString();
        uid = in.readString();
        mobile = in.readString();
    }

    public String getName() { return name; }
    public String getUid() { return uid; }
    public String getMobile() { return mobile; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uid);
        dest.writeString(mobile);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) { return new User(in); }

        @Override
        public User[] newArray(int size) { return new User[size]; }
    };
}
