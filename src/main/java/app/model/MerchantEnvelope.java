/*
 * Gson maps the transaction reply into nested objects. Reaching the checksum means walking
 * paytmPayload, then body, then checksum, and each step is null if the reply leaves it out.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a Paytm transaction request: the merchant id and the payment gateway's
 * payload, whose body carries the checksum of the order.
 */
public class MerchantEnvelope {
    @SerializedName("mid")
    public String merchantId;
    @SerializedName("paytm_response")
    public Payload paytmPayload;

    public static class Payload {
        @SerializedName("body")
        public Body body;
    }

    public static class Body {
        @SerializedName("checksum")
        public String checksum;
    }
}
