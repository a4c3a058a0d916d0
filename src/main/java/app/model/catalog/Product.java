/*
 * Describes one catalog item decoded by Gson, holding its images, its variants, its vendor and the
 * integer ids of its categories and occasions, and carries it across Android components as a
 * Parcelable. Nested ProductImage, ProductVariant and Vendor objects are flattened into the same
 * parcel by their own writeToParcel and rebuilt through their CREATOR fields. The Parcel
 * constructor must read the eleven slots in the order writeToParcel writes them, lists included.
 */
package app.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Product implements Parcelable {
    @SerializedName("id")
    public Integer productId;
    /**
     * Each list starts as an empty ArrayList. Because Gson builds the object through the
     * no-argument constructor, a key absent from the JSON leaves an empty list rather than null.
     * The empty list also gives readList something to append to.
     */
    @SerializedName("images")
    public List<ProductImage> images = new ArrayList<>();
    @SerializedName("varients")
    public List<ProductVariant> variants = new ArrayList<>();
    @SerializedName("vendor")
    public Vendor vendor;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("is_photo_required")
    public Boolean photoRequired;
    @SerializedName("is_stock")
    public Boolean inStock;
    @SerializedName("status")
    public Boolean status;
    @SerializedName("category")
    public List<Integer> categories = new ArrayList<>();
    @SerializedName("occasion")
    public List<Integer> occasions = new ArrayList<>();

    public Product() {
    }

    public Product(Parcel in) {
        productId = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList appends to the list it is given. The field initializer has just created that
        // list empty, so after reading it holds exactly the written elements. A list that was null
        // when written comes back empty, not null.
        in.readList(images, ProductImage.class.getClassLoader());
        in.readList(variants, ProductVariant.class.getClassLoader());
        vendor = (Vendor) in.readValue(Vendor.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        photoRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        inStock = (Boolean) in.readValue(Boolean.class.getClassLoader());
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        in.readList(categories, Integer.class.getClassLoader());
        in.readList(occasions, Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(productId);
        // writeList stores the size and then each element through writeValue. For two images that
        // is 2, followed by two ProductImage entries, each tagged with its class so that readList
        // can reach ProductImage.CREATOR.
        dest.writeList(images);
        dest.writeList(variants);
        dest.writeValue(vendor);
        dest.writeValue(title);
        dest.writeValue(description);
        dest.writeValue(photoRequired);
        dest.writeValue(inStock);
        dest.writeValue(status);
        dest.writeList(categories);
        dest.writeList(occasions);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
