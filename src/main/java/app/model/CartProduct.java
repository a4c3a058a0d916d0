/*
 * One line of the fetched cart, which OrderItem reuses unchanged when orders are placed. itemId is
 * what deleteCartItem takes. variantIndex travels under the varient key, the same key addToCart
 * sends.
 */
package app.model;

import app.model.catalog.Product;

import com.google.gson.annotations.SerializedName;

/**
 * One cart line. variantIndex is the index of the chosen variant in product.variants; imageUrl is
 * the path of the uploaded photo, or null when none was sent.
 */
public class CartProduct {
    @SerializedName("id")
    public Integer itemId;
    @SerializedName("product")
    public Product product;
    @SerializedName("varient")
    public Integer variantIndex;
    @SerializedName("quantity")
    public Integer quantity;
    @SerializedName("user_message")
    public String userMessage;
    @SerializedName("image_url")
    public String imageUrl;
}
