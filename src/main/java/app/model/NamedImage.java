/*
 * Filled by Gson from getOccasions. HomeOccasionClickListener passes id as the occasion_id extra.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * An occasion of the home and categories tabs. id is the "occasion" filter of the product list;
 * imageUrl is a path on the image host.
 */
public class NamedImage {
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String imageUrl;
}
