/*
 * Holds a vendor's profile as decoded by Gson: contact details, business registration numbers,
 * delivery settings, address, bank details and status. It parcels all of these for passing between
 * Android components. Products and orders embed it, so it is written inside their parcels as a
 * nested Parcelable. writeToParcel emits twenty-four single values and then the pin-code list, and
 * the Parcel constructor reads them in that same order. That order differs from the order in which
 * the fields are declared, so a new field must be added to both methods at the same position.
 */
package app.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Category;
import app.model.Pincode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Vendor implements Parcelable {

    @SerializedName("id")
    public Integer vendorId;
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("phone")
    public String phone;
    @SerializedName("password")
    public String password;
    @SerializedName("wallet")
    public Double wallet;
    @SerializedName("bakery_name")
    public String bakeryName;
    @SerializedName("logo")
    public String logo;
    @SerializedName("insta_username")
    public String instagramUsername;
    @SerializedName("fssai")
    public String fssaiNumber;
    @SerializedName("gstin")
    public String gstin;
    @SerializedName("is_delivery_available")
    public Boolean deliveryAvailable;
    /**
     * Initialised empty so that the list exists when the JSON omits the key, and so that readList
     * has a list to append to. A list that was null when written comes back from a parcel empty.
     */
    @SerializedName("delivery_pin_codes")
    public List<Pincode> deliveryPinCodes = new ArrayList<>();
    @SerializedName("pin_code")
    public String pinCode;
    @SerializedName("state")
    public String state;
    /**
     * city is typed as Category, so Gson decodes the "city" key into that type, and the parcel
     * stores it through writeValue. It must stay a type that writeValue accepts, such as a
     * Parcelable, or writeToParcel throws.
     */
    @SerializedName("city")
    public Category city;
    @SerializedName("address")
    public String address;
    @SerializedName("locality")
    public String locality;
    @SerializedName("bank_account_number")
    public String bankAccountNumber;
    @SerializedName("ifsc_code")
    public String ifscCode;
    @SerializedName("bank_holder_name")
    public String bankHolderName;
    @SerializedName("qr_code_id")
    public String qrCodeId;
    @SerializedName("uid")
    public String uid;
    @SerializedName("notification_id")
    public String notificationId;
    @SerializedName("status")
    public Boolean status;

    public Vendor() {
    }

    /**
     * Reads in write order, not declaration order. deliveryPinCodes is declared right after
     * deliveryAvailable but is read last, after status, because writeToParcel writes it last.
     */
    public Vendor(Parcel in) {
        vendorId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        email = (String) in.readValue(String.class.getClassLoader());
        phone = (String) in.readValue(String.class.getClassLoader());
        password = (String) in.readValue(String.class.getClassLoader());
        wallet = (Double) in.readValue(Double.class.getClassLoader());
        bakeryName = (String) in.readValue(String.class.getClassLoader());
        logo = (String) in.readValue(String.class.getClassLoader());
        instagramUsername = (String) in.readValue(String.class.getClassLoader());
        fssaiNumber = (String) in.readValue(String.class.getClassLoader());
        gstin = (String) in.readValue(String.class.getClassLoader());
        deliveryAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pinCode = (String) in.readValue(String.class.getClassLoader());
        state = (String) in.readValue(String.class.getClassLoader());
        // readValue rebuilds city with Category's class loader and returns null if a null was
        // written.
        city = (Category) in.readValue(Category.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        locality = (String) in.readValue(String.class.getClassLoader());
        bankAccountNumber = (String) in.readValue(String.class.getClassLoader());
        ifscCode = (String) in.readValue(String.class.getClassLoader());
        bankHolderName = (String) in.readValue(String.class.getClassLoader());
        qrCodeId = (String) in.readValue(String.class.getClassLoader());
        uid = (String) in.readValue(String.class.getClassLoader());
        notificationId = (String) in.readValue(String.class.getClassLoader());
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        in.readList(deliveryPinCodes, Pincode.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(vendorId);
        dest.writeValue(name);
        dest.writeValue(email);
        dest.writeValue(phone);
        dest.writeValue(password);
        dest.writeValue(wallet);
        dest.writeValue(bakeryName);
        dest.writeValue(logo);
        dest.writeValue(instagramUsername);
        dest.writeValue(fssaiNumber);
        dest.writeValue(gstin);
        dest.writeValue(deliveryAvailable);
        dest.writeValue(pinCode);
        dest.writeValue(state);
        dest.writeValue(city);
        dest.writeValue(address);
        dest.writeValue(locality);
        dest.writeValue(bankAccountNumber);
        dest.writeValue(ifscCode);
        dest.writeValue(bankHolderName);
        dest.writeValue(qrCodeId);
        dest.writeValue(uid);
        dest.writeValue(notificationId);
        dest.writeValue(status);
        // Kept last to match the final readList in the Parcel constructor. Moving it on only one
        // side would shift every later read by one slot.
        dest.writeList(deliveryPinCodes);
    }

    public static final Creator<Vendor> CREATOR = new Creator<Vendor>() {
        @Override
        public Vendor createFromParcel(Parcel in) {
            return new Vendor(in);
        }

        @Override
        public Vendor[] newArray(int size) {
            return new Vendor[size];
        }
    };
}
