/*
 * Challenge filled by Gson and passed between screens as a Parcelable. The parcel constructor must
 * read fields in exactly the order writeToParcel writes them: uid, title, then opponent. Adding a
 * field means changing both methods.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A quiz challenge from the dashboard list, with the opponent it is played against.
 */
public class Challenge implements Parcelable {
    /**
     * Gson fills this field from the JSON key challenge_uid.
     */
    @SerializedName("challenge_uid")
    public String challengeUID;
    public String title;
    public User opponent;

    public Challenge() {
    }

    public Challenge(Parcel in) {
        challengeUID = in.readString();
        title = in.readString();
        // The User class loader is needed to rebuild the nested opponent; a null opponent written
        // by writeParcelable comes back as null.
        opponent = in.readParcelable(User.class.getClassLoader());
    }

    public String getChallengeUID() { return challengeUID; }
    public User getOpponent() { return opponent; }

    /** The list row shows the title and the opponent. */
    @Override
    public String toString() {
        // A missing opponent gives, for example, "Weekly vs " rather than an exception.
        return title + " vs " + (opponent == null ? "" : opponent.getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(challengeUID);
        dest.writeString(title);
        dest.writeParcelable(opponent, flags);
    }

    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel in) { return new Challenge(in); }

        @Override
        public Challenge[] newArray(int size) { return new Challenge[size]; }
    };
}
