/*
 * Holds one priced variant of a product, decoded by Gson from a product's "varients" list, with
 * its name, its standard and sale prices and the id of the product it belongs to. It parcels those
 * five values in a fixed order.
 */
package app.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductVariant implements Parcelable {
    @SerializedName("id")
    public Integer variantId;
    @SerializedName("varient_name")
    public String name;
    /**
     * Prices are boxed Doubles, so an absent price stays null through both Gson and the parcel.
     * Code that reads a price must handle null before unboxing it.
     */
    @SerializedName("standard_price")
    public Double standardPrice;
    @SerializedName("sale_price")
    public Double salePrice;
    @SerializedName("product")
    public Integer productId;

    public ProductVariant() {
    }

    /**
     * Each readValue matches one writeValue in writeToParcel, position for position. Both prices
     * are Doubles, so swapping those two lines would not throw but would silently exchange the
     * standard and sale prices.
     */
    public ProductVariant(Parcel in) {
        variantId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        standardPrice = (Double) in.readValue(Double.class.getClassLoader());
        salePrice = (Double) in.readValue(Double.class.getClassLoader());
        productId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(variantId);
        dest.writeValue(name);
        dest.writeValue(standardPrice);
        dest.writeValue(salePrice);
        dest.writeValue(productId);
    }

    public static final Creator<ProductVariant> CREATOR = new Creator<ProductVariant>() {
        @Override
        public ProductVariant createFromParcel(Parcel in) {
            return new ProductVariant(in);
        }

        @Override
        public ProductVariant[] newArray(int size) {
            return new ProductVariant[size];
        }
    };
}
