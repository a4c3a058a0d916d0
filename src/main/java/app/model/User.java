/*
 * Holds one user account as decoded from JSON by Gson, with each field bound to the key named in
 * its annotation, and lets it pass between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor walk the same eleven fields in the same order, and CREATOR calls that
 * constructor, so both lists of fields must change together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class User implements Parcelable {
    /**
     * Boxed types are used throughout, so a key missing from the JSON stays null instead of
     * becoming 0 or false, and writeValue and readValue carry that null through a parcel.
     */
    @SerializedName("id")
    public Integer userId;
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("phone")
    public String phone;
    @SerializedName("wallet")
    public Double wallet;
    @SerializedName("profile_picture")
    public String profilePicture;
    @SerializedName("date_of_birth")
    public String dateOfBirth;
    @SerializedName("user_id")
    public String userCode;
    @SerializedName("referral_id")
    public String referralId;
    @SerializedName("uid")
    public String uid;
    @SerializedName("notification_id")
    public String notificationId;

    /**
     * Gson builds instances through this no-argument constructor and then sets the annotated
     * fields.
     */
    public User() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Each readValue returns null
     * where a null was written, so no null checks are needed here. Reordering lines on only one
     * side would put values in the wrong fields, or throw ClassCastException where the types
     * differ.
     */
    public User(Parcel in) {
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        email = (String) in.readValue(String.class.getClassLoader());
        phone = (String) in.readValue(String.class.getClassLoader());
        wallet = (Double) in.readValue(Double.class.getClassLoader());
        profilePicture = (String) in.readValue(String.class.getClassLoader());
        dateOfBirth = (String) in.readValue(String.class.getClassLoader());
        userCode = (String) in.readValue(String.class.getClassLoader());
        referralId = (String) in.readValue(String.class.getClassLoader());
        uid = (String) in.readValue(String.class.getClassLoader());
        notificationId = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeValue(name);
        dest.writeValue(email);
        dest.writeValue(phone);
        dest.writeValue(wallet);
        dest.writeValue(profilePicture);
        dest.writeValue(dateOfBirth);
        dest.writeValue(userCode);
        dest.writeValue(referralId);
        dest.writeValue(uid);
        dest.writeValue(notificationId);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
