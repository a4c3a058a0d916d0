/*
 * Gson maps each post from getPosts into this. Either title or caption may be null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A post of the posts tab: an image path, a title and a caption.
 */
public class Banner {
    @SerializedName("image")
    public String imageUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("caption")
    public String caption;
}
