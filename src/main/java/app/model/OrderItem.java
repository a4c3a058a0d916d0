/*
 * Serialized by Gson as one element of the placeOrders body, with every field under its annotated
 * key. The constructor takes all thirteen values in declaration order, and most of them are
 * Strings. Swapping two, such as state and city, still compiles but sends the wrong data.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One order as the cart sends it: one per shop, with that shop's cart lines. couponCode is "True"
 * when the wallet discount is used, or the promo code that was applied.
 */
public class OrderItem {
    @SerializedName("uid")
    public String uid;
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
    @SerializedName("delivery_date")
    public String deliveryDate;
    @SerializedName("delivery_time")
    public String deliveryTime;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("payment")
    public String payment;
    /**
     * Boxed, so a null amount is left out of the JSON by Gson's default.
     */
    @SerializedName("amount")
    public Double amount;
    /**
     * The fetched cart lines of one shop, sent as they came, item ids and variant indexes
     * included.
     */
    @SerializedName("products")
    public List<CartProduct> products;
    @SerializedName("coupon_code")
    public String couponCode;

    /**
     * Assigns every field as passed, with no checks. products keeps the caller's list itself, so
     * later changes to that list show up in the order.
     */
    public OrderItem(String uid, String phone, String address, String state, String city, String pincode, String deliveryDate, String deliveryTime, String orderId, String payment, Double amount, List<CartProduct> products, String couponCode) {
        this.uid = uid;
        this.phone = phone;
        this.address = address;
        this.state = state;
        this.city = city;
        this.pincode = pincode;
        this.deliveryDate = deliveryDate;
        this.deliveryTime = deliveryTime;
        this.orderId = orderId;
        this.payment = payment;
        this.amount = amount;
        this.products = products;
        this.couponCode = couponCode;
    }
}
