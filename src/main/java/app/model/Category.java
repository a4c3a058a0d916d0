/*
 * Carries a city from getCities and round-trips it through a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A city the shop serves: the city list and a vendor's "city". Parcelable because Vendor writes it
 * into its parcel.
 */
public class Category implements Parcelable {
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;

    public Category() {
    }

    /**
     * Reads id, then name, in the same order writeToParcel writes them. Changing one order without
     * the other swaps or breaks the values.
     */
    public Category(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null id or name comes back as null.
        dest.writeValue(id);
        dest.writeValue(name);
    }

    /**
     * Lets Parcel rebuild Category objects and arrays of them.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
