/*
 * Gson fills each code from getPromoCodes. The amounts are boxed Integers, so any that are missing
 * from the reply read as null and must be checked before unboxing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A coupon of the cart's promo sheet. promoType "percent" gives discount per cent up to
 * uptoAmount; any other type is a flat discount.
 */
public class PromoCode {
    @SerializedName("code")
    public String code;
    @SerializedName("promo_type")
    public String promoType;
    @SerializedName("discount")
    public Integer discount;
    @SerializedName("upto_amount")
    public Integer uptoAmount;
    @SerializedName("minimum_order_amount")
    public Integer minimumOrderAmount;
}
