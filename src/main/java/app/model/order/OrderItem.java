/*
 * Holds one line of an order as decoded by Gson: its name, image URL, user message, reference
 * image, variant name, quantity, price and the id of the order it belongs to. It parcels those
 * nine values in a fixed order.
 */
package app.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderItem implements Parcelable {
    @SerializedName("id")
    public Integer itemId;
    @SerializedName("name")
    public String name;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("user_message")
    public String userMessage;
    @SerializedName("ref_image")
    public String referenceImage;
    /**
     * The variant arrives from the "varient" key as a plain string, not as a ProductVariant
     * object.
     */
    @SerializedName("varient")
    public String variant;
    /**
     * quantity and price are boxed, so either can be null after decoding or unparcelling. Any
     * arithmetic on them must check for null before unboxing.
     */
    @SerializedName("quantity")
    public Integer quantity;
    @SerializedName("price")
    public Double price;
    @SerializedName("order")
    public Integer orderId;

    public OrderItem() {
    }

    /**
     * Reads the nine values in writeToParcel's order. itemId, quantity and orderId are all
     * Integers, so swapping any two of those lines on only one side would not throw but would
     * silently exchange their values.
     */
    public OrderItem(Parcel in) {
        itemId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        userMessage = (String) in.readValue(String.class.getClassLoader());
        referenceImage = (String) in.readValue(String.class.getClassLoader());
        variant = (String) in.readValue(String.class.getClassLoader());
        quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        price = (Double) in.readValue(Double.class.getClassLoader());
        orderId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(itemId);
        dest.writeValue(name);
        dest.writeValue(imageUrl);
        dest.writeValue(userMessage);
        dest.writeValue(referenceImage);
        dest.writeValue(variant);
        dest.writeValue(quantity);
        dest.writeValue(price);
        dest.writeValue(orderId);
    }

    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
