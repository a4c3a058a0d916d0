/*
 * Holds one address as Gson maps it from getAddresses; the annotations, not the Java field names,
 * set the JSON keys.
 */
package app.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A delivery address saved for the signed-in user.
 */
public class DeliveryAddress {
    @SerializedName("address")
    public String addressLine;
    @SerializedName("state")
    public String state;
    @SerializedName("city")
    public String city;
    @SerializedName("pincode")
    public String pincode;
    @SerializedName("phone")
    public String phoneNumber;
}
