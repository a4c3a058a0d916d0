/*
 * Gson maps the pin code service's reply. Only District and State of each office are kept, and
 * Gson ignores any other keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The postal pin code service's answer: the post offices of one pin code, null when it is unknown.
 * The address form takes the district as the city and the state.
 */
public class PincodeResponse {
    @SerializedName("PostOffice")
    public List<PostOffice> postOffices;

    public static class PostOffice {
        @SerializedName("District")
        public String district;
        @SerializedName("State")
        public String state;
    }
}
