/*
 * Carries one serviceable pin code and round-trips it through a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A pin code a vendor delivers to. Parcelable because Vendor writes its list into its parcel.
 */
public class Pincode implements Parcelable {
    @SerializedName("id")
    public Integer id;
    @SerializedName("pin_code")
    public String pinCode;

    public Pincode() {
    }

    /**
     * Reads id, then pinCode, in the order writeToParcel writes them. The two orders must stay in
     * step.
     */
    public Pincode(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        pinCode = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null fields survive the round trip.
        dest.writeValue(id);
        dest.writeValue(pinCode);
    }

    /**
     * Lets Parcel rebuild Pincode objects and arrays of them, including inside a list.
     */
    public static final Creator<Pincode> CREATOR = new Creator<Pincode>() {
        @Override
        public Pincode createFromParcel(Parcel in) {
            return new Pincode(in);
        }

        @Override
        public Pincode[] newArray(int size) {
            return new Pincode[size];
        }
    };
}
