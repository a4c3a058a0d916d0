/*
 * Holds one placed order as decoded by Gson: its line items, the delivery contact and address,
 * timing, payment and status strings, the total amount, the ordering user's id and the full vendor
 * record. It parcels all of these for passing between Android components. Each OrderItem is nested
 * through writeList and the Vendor through writeValue, so each is rebuilt by its own CREATOR. The
 * Parcel constructor reads the seventeen slots in the order writeToParcel writes them.
 */
package app.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.catalog.Vendor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Order implements Parcelable {
    @SerializedName("id")
    public Integer orderId;
    /**
     * Starts empty so that a missing "products" key decodes to an empty list, and so that readList
     * in the Parcel constructor has a list to fill. For three items, the parcel holds 3 followed
     * by three OrderItem entries.
     */
    @SerializedName("products")
    public List<OrderItem> products = new ArrayList<>();
    @SerializedName("name")
    public String name;
    @SerializedName("phone")
    public String phone;
    @SerializedName("address")
    public String address;
    @SerializedName("state")
    public String state;
    @SerializedName("city")
    public String city;
    @SerializedName("pincode")
    public String pincode;
    @SerializedName("date_time")
    public String dateTime;
    @SerializedName("delivery_date")
    public String deliveryDate;
    @SerializedName("delivery_time")
    public String deliveryTime;
    /**
     * orderId holds the JSON "id" number, while this field holds the separate JSON "order_id"
     * string. The two are distinct values and are parcelled in different slots.
     */
    @SerializedName("order_id")
    public String orderNumber;
    @SerializedName("payment")
    public String payment;
    @SerializedName("status")
    public String status;
    @SerializedName("amount")
    public Double amount;
    /**
     * The user is kept only as an integer id, whereas the vendor is a full nested object decoded
     * from the same response.
     */
    @SerializedName("user")
    public Integer userId;
    @SerializedName("vendor")
    public Vendor vendor;

    public Order() {
    }

    public Order(Parcel in) {
        orderId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Fills the freshly initialised empty list. A products list that was null when written
        // comes back empty, not null.
        in.readList(products, OrderItem.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        phone = (String) in.readValue(String.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        state = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        pincode = (String) in.readValue(String.class.getClassLoader());
        dateTime = (String) in.readValue(String.class.getClassLoader());
        deliveryDate = (String) in.readValue(String.class.getClassLoader());
        deliveryTime = (String) in.readValue(String.class.getClassLoader());
        orderNumber = (String) in.readValue(String.class.getClassLoader());
        payment = (String) in.readValue(String.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
        amount = (Double) in.readValue(Double.class.getClassLoader());
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Passing Vendor's class loader lets readValue find Vendor.CREATOR. That creator reads the
        // vendor's twenty-four values and its pin-code list from this same parcel before control
        // returns here.
        vendor = (Vendor) in.readValue(Vendor.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(orderId);
        dest.writeList(products);
        dest.writeValue(name);
        dest.writeValue(phone);
        dest.writeValue(address);
        dest.writeValue(state);
        dest.writeValue(city);
        dest.writeValue(pincode);
        dest.writeValue(dateTime);
        dest.writeValue(deliveryDate);
        dest.writeValue(deliveryTime);
        dest.writeValue(orderNumber);
        dest.writeValue(payment);
        dest.writeValue(status);
        dest.writeValue(amount);
        dest.writeValue(userId);
        dest.writeValue(vendor);
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
