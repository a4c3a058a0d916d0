/*
 * Declares every HTTP call the app makes as a Retrofit interface, and ApiClientFactory supplies
 * the implementation. Each method returns a Call that has not run yet, and callers enqueue it.
 * Form calls send url-encoded fields, addToCart sends a multipart body, and placeOrders sends a
 * JSON list through the Gson converter. The sign-in uid ties users, carts, addresses and orders
 * together, and the cart lines fetched here carry the item ids that deleteCartItem needs.
 */
package app.api;

import java.util.List;

import app.core.model.DeliveryAddress;
import app.model.Banner;
import app.model.Brand;
import app.model.Cart;
import app.model.Category;
import app.model.HomeSlide;
import app.model.MerchantEnvelope;
import app.model.NamedImage;
import app.model.OrderItem;
import app.model.PincodeResponse;
import app.model.PromoCode;
import app.model.User;
import app.model.catalog.Product;
import app.model.order.Order;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The shop server's calls, relative to its base address (ApiClientFactory). Users, carts and
 * addresses are keyed by the sign-in uid. Lists that page take a one-based page of 10.
 * getPincodeList belongs to the postal pin code service and is called on a Retrofit built on that
 * service's address.
 */
public interface ApiService {

    /** The user with this uid; 404 when none is registered. */
    @GET("users/{uid}")
    Call<User> getUser(@Path("uid") String uid);

    /** Registers a user and answers with it. wallet is the starting balance. */
    @FormUrlEncoded
    @POST("users")
    Call<User> register(@Field("name") String name, @Field("phone") String phone, @Field("email") String email,
                        @Field("date_of_birth") String dateOfBirth, @Field("wallet") int wallet,
                        @Field("user_id") String userCode, @Field("referral_id") String referralId,
                        @Field("uid") String uid, @Field("notification_id") String notificationId);

    /** Stores the push client's id for the user. */
    @FormUrlEncoded
    @POST("users/{uid}/notification_id")
    Call<Object> updateNotificationId(@Path("uid") String uid, @Field("notification_id") String notificationId);

    /**
     * The cities the shop serves, as Category objects. The slides and product calls take a city as
     * a plain string, not this id.
     */
    @GET("cities")
    Call<List<Category>> getCities();

    /** The product categories. */
    @GET("categories")
    Call<List<Brand>> getBrands();

    /**
     * The occasions. Each id is the occasion filter of getProducts.
     */
    @GET("occasions")
    Call<List<NamedImage>> getOccasions();

    /** A page of products; every null filter is left out. */
    @GET("products")
    Call<List<Product>> getProducts(@Query("page") Integer page, @Query("category") Integer categoryId,
                                    @Query("occasion") Integer occasionId, @Query("city") String city,
                                    @Query("qr_code_id") String qrId, @Query("vendor") Integer vendorId,
                                    @Query("recommended") Boolean recommended);

    /** The slides of a city; a null key gives every slide of the city (the offers). */
    @GET("slides")
    Call<List<HomeSlide>> getSlides(@Query("key") String key, @Query("city") String city);

    /**
     * One page of posts. The page is one-based, and a null page is left out of the query.
     */
    @GET("posts")
    Call<List<Banner>> getPosts(@Query("page") Integer page);

    /**
     * Every promo code in one unpaged list.
     */
    @GET("promo_codes")
    Call<List<PromoCode>> getPromoCodes();

    /**
     * The uid's cart. Each line carries the item id that deleteCartItem takes and a variant index
     * into its product's variants.
     */
    @GET("cart/{uid}")
    Call<Cart> fetchCart(@Path("uid") String uid);

    /** Adds a product to the uid's cart; image is the customer's photo, or null. */
    @Multipart
    @POST("cart")
    Call<Object> addToCart(@Part MultipartBody.Part image, @Part("uid") RequestBody uid,
                           @Part("user_message") String userMessage, @Part("quantity") Integer quantity,
                           @Part("varient") String variant, @Part("product") Integer productId);

    /**
     * Takes a CartProduct's itemId, not a product id.
     */
    @DELETE("cart/items/{id}")
    Call<Object> deleteCartItem(@Path("id") Integer itemId);

    /**
     * Every saved address of the uid, unpaged.
     */
    @GET("addresses/{uid}")
    Call<List<DeliveryAddress>> getAddresses(@Path("uid") String uid);

    /**
     * Saves an address for the uid. The field names match the serialized names of DeliveryAddress,
     * the type getAddresses returns.
     */
    @FormUrlEncoded
    @POST("addresses")
    Call<Object> addAddress(@Field("uid") String uid, @Field("phone") String phone, @Field("address") String address,
                            @Field("state") String state, @Field("city") String city, @Field("pincode") String pincode);

    /** Starts a Paytm transaction for the order and answers with its checksum. */
    @FormUrlEncoded
    @POST("paytm/transaction")
    Call<MerchantEnvelope> createPaytmTransaction(@Field("uid") String uid, @Field("order_id") String orderId,
                                                  @Field("amount") double amount);

    /** Places the orders, one per shop. */
    @POST("orders")
    Call<Object> placeOrders(@Body List<OrderItem> orders);

    /** A page of the uid's orders, newest first. */
    @GET("orders")
    Call<List<Order>> getOrders(@Query("page") Integer page, @Query("uid") String uid);

    /** The post offices of a pin code (postal pin code service). */
    @GET("{pincode}")
    Call<PincodeResponse> getPincodeList(@Path("pincode") String pinCode);
}
