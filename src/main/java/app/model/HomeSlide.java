/*
 * Filled by Gson from getSlides, for both the home slider and the offers.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A slide of the home slider or the offers tab. actionUrl, when not blank, is opened on a tap.
 */
public class HomeSlide {
    @SerializedName("image")
    public String imageUrl;
    @SerializedName("action_url")
    public String actionUrl;
}
