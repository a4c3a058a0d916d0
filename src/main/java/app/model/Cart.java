/*
 * The initializer keeps products non-null when the key is absent from the reply.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's cart as the server returns it.
 */
public class Cart {
    @SerializedName("products")
    public List<CartProduct> products = new ArrayList<>();
}
