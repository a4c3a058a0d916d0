/*
 * Shows one product passed in through the intent extra "product_model": its images in a square
 * pager, its title, the first variant's sale price beside a struck-through standard price with a
 * rounded discount, its HTML description, and a variant spinner when it has more than one variant.
 * Clicks on the cart fab, image picker card, cart button and buy-now button go to listener objects
 * that each receive this activity, so they work on its public fields such as selectedIndex and
 * selectedImageUri as they stand at click time. onActivityResult stores and previews the cropped
 * image returned by the crop screen. addToCart posts the multipart cart request, and on every
 * outcome it hides the loader and clears the touch block; only a success with move set to true
 * goes on to the cart screen.
 */
package com.teldevio.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.teldevio.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.adapter.BannerPagerAdapter2;
import app.api.ApiClientFactory;
import app.listeners.BuyNowClickListener;
import app.listeners.CartClickListener;
import app.listeners.ProductDetailsCartClickListener;
import app.listeners.ProductImageCropClickListener;
import app.listeners.VariantSpinnerListener;
import app.model.catalog.Product;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;

import es.dmoral.toasty.Toasty;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class ProductDetailsActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public BannerPagerAdapter2 imageAdapter;
    public TextView titleView,priceView,descriptionView,sellingPriceView,discountView;
    public Product productModel;
    public Spinner variantSpinner;
    public RelativeLayout searchLayout, locationLayout,loaderLayout;
    public FloatingActionButton cartFab;
    public MaterialCardView imagePickerCard;
    public MaterialButton cartButton,buyNowButton;
    /**
     * Starts at 0, the same variant index that onCreate uses for the prices it shows; it is public
     * so the code holding this activity can read or change it.
     */
    public Integer selectedIndex = 0;
    public ApiClientFactory apiClient;
    public ImageView selectedImageView,arrowView;
    public TextInputLayout userMessageLayout;
    public TextView imageSelectText;
    /**
     * Stays null until a crop finishes with RESULT_OK in onActivityResult.
     */
    public Uri selectedImageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        apiClient = new ApiClientFactory(getApplicationContext());
        // The intent must carry a Product here with at least one variant, because the lines below
        // read its images, title, description and variants.get(0) directly.
        productModel = getIntent().getParcelableExtra("product_model");

        // The raw ArrayList cast hands the product's image list straight to the pager adapter.
        imageAdapter = new BannerPagerAdapter2(getApplicationContext(), (ArrayList) productModel.images);

        titleView = findViewById(R.id.tvProductTitle);
        priceView = findViewById(R.id.tvProductPrice);
        viewPager = findViewById(R.id.vpProductImages);
        descriptionView = findViewById(R.id.tvProductDescription);
        variantSpinner = findViewById(R.id.spinnerVariants);
        searchLayout = findViewById(R.id.rlSearchLyt);
        locationLayout = findViewById(R.id.rlLocationLayout);
        sellingPriceView = findViewById(R.id.tvSellingPrice);
        discountView = findViewById(R.id.tvPercentDiscount);
        cartFab = findViewById(R.id.fabCart);
        imagePickerCard = findViewById(R.id.mcvImagePicker);
        cartButton = findViewById(R.id.mbtnCart);
        buyNowButton = findViewById(R.id.mbtnBuyNow);
        selectedImageView = findViewById(R.id.ivSelectedImage);
        arrowView = findViewById(R.id.ivArrow);
        imageSelectText = findViewById(R.id.tvImageSelectText);
        userMessageLayout = findViewById(R.id.tilUserMessage);

        loaderLayout = findViewById(R.id.rlCommonLoader);
        loaderLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.tbMainToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_baseline_arrow_back_24));
        }

        // Square image pager: height follows the screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // On a screen 1080 pixels wide the pager's height is set to 1080 pixels.
        layoutParams.height = displayMetrics.widthPixels;


        viewPager.setAdapter(imageAdapter);
        titleView.setText(productModel.title);
        // The sale price is the main price, with a rupee sign put in front.
        priceView.setText(new StringBuilder().append("₹").append(productModel.variants.get(0).salePrice).toString());
        sellingPriceView.setText(new StringBuilder().append("₹").append(productModel.variants.get(0).standardPrice).toString());
        // OR-ing in the strike-through flag keeps the paint flags the view already has.
        sellingPriceView.setPaintFlags(sellingPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The discount is the saving as a share of the standard price, taken from the first
        // variant like the two prices above.
        float discountPercent = (float) (((productModel.variants.get(0).standardPrice - productModel.variants.get(0).salePrice) / productModel.variants.get(0).standardPrice) * 100.0);
        // Math.round goes to the nearest whole percent, so 19.6 is shown as "20% OFF".
        discountView.setText(Math.round(discountPercent) + "% OFF");
        descriptionView.setText(Html.fromHtml(productModel.description));
        // Names are added in variant order, so spinner position i matches productModel.variants
        // index i; with one variant the spinner is hidden.
        if(productModel.variants.size()>1) {
            variantSpinner.setVisibility(View.VISIBLE);
            ArrayList<String> variants = new ArrayList<>();
            for (int i = 0; i < productModel.variants.size(); i++) {
                variants.add(productModel.variants.get(i).name);
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(ProductDetailsActivity.this, android.R.layout.simple_spinner_item, variants);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            variantSpinner.setAdapter(arrayAdapter);
            variantSpinner.setOnItemSelectedListener(new VariantSpinnerListener(ProductDetailsActivity.this));
        } else {variantSpinner.setVisibility(View.GONE);}

        // photoRequired alone decides whether the image picker card is shown.
        if (productModel.photoRequired) {
            imagePickerCard.setVisibility(View.VISIBLE);
        } else {
            imagePickerCard.setVisibility(View.GONE);
        }
        cartFab.setOnClickListener(new ProductDetailsCartClickListener(ProductDetailsActivity.this));
        imagePickerCard.setOnClickListener(new ProductImageCropClickListener(ProductDetailsActivity.this));
        cartButton.setOnClickListener(new CartClickListener(ProductDetailsActivity.this));
        buyNowButton.setOnClickListener(new BuyNowClickListener(ProductDetailsActivity.this));

        }

    /**
     * The toolbar's up arrow acts like the back button; any other item is left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        // 203: result of the image crop screen
        if (requestCode == 203) {
            CropImageView.CropResult result = null;
            // With no result intent, result stays null.
            if (resultIntent != null) {
                // The crop result parcel is cast to CropImage.ActivityResult and held through the
                // CropImageView.CropResult type.
                result = (CropImage.ActivityResult) resultIntent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }
            // On success the cropped image's uri is kept for later use and shown in the preview,
            // the arrow is hidden and the prompt text changes.
            if (resultCode == RESULT_OK) {
                selectedImageUri = result.getUri();
                selectedImageView.setImageURI(result.getUri());
                selectedImageView.setVisibility(View.VISIBLE);
                imageSelectText.setText("Image Selected");
                arrowView.setVisibility(View.GONE);
            } else if (resultCode == 204) {
                Exception error = result.getError();
                Toasty.error(getApplicationContext(), "Image crop failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the first six arguments to the server; move is not sent and only decides where the
     * screen goes after a success.
     */
    public final void addToCart(MultipartBody.Part uploadFiles, RequestBody assetType, String cartDisplay, Integer quantity, String variants, Integer productId, boolean move) {
        Call<Object> addToCartCall = apiClient.createApiService().addToCart(uploadFiles, assetType, cartDisplay, quantity, variants, productId);
        addToCartCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    Toasty.success(getApplicationContext(),"Product Added to Cart",Toast.LENGTH_SHORT).show();
                    // Re-enable touch input blocked while loading
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loaderLayout.setVisibility(View.GONE);
                    // Only when move is true does a success open CartActivity; otherwise the user
                    // stays on this screen.
                    if(move)
                    startActivity(new Intent(getApplicationContext(),CartActivity.class));
                } else {
                    // A non-success response unblocks the screen but shows no toast; it is only
                    // logged under "add_cart".
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loaderLayout.setVisibility(View.GONE);
                    Log.e("add_cart", response.toString());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // On a network failure the screen is unblocked the same way, and the user is told.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loaderLayout.setVisibility(View.GONE);
                Toasty.error(getApplicationContext(), "Product not added, please check the connection and try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
