/*
 * Filled by Gson from getBrands. HomeCategoryClickListener passes id as the category_id extra.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A product category of the home and categories tabs. id is the "category" filter of the product
 * list; imageUrl is a path on the image host.
 */
public class Brand {
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String imageUrl;
}
