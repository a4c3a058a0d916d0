/*
 * Holds one image entry of a product as decoded by Gson, with the image string and the id of the
 * product it belongs to, and parcels those three values in a fixed order.
 */
package app.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductImage implements Parcelable {
    @SerializedName("id")
    public Integer imageId;
    @SerializedName("image")
    public String image;
    @SerializedName("product")
    public Integer productId;

    public ProductImage() {
    }

    /**
     * Reads imageId, image and productId in the order writeToParcel writes them. If lines are
     * swapped on only one side, values land in the wrong fields, or the casts throw
     * ClassCastException.
     */
    public ProductImage(Parcel in) {
        imageId = (Integer) in.readValue(Integer.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        productId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(imageId);
        dest.writeValue(image);
        dest.writeValue(productId);
    }

    public static final Creator<ProductImage> CREATOR = new Creator<ProductImage>() {
        @Override
        public ProductImage createFromParcel(Parcel in) {
            return new ProductImage(in);
        }

        @Override
        public ProductImage[] newArray(int size) {
            return new ProductImage[size];
        }
    };
}
