/*
 * Robolectric tests for the product list and details screens against the test shop server. The
 * list is checked for its two-column grid, paging by ten through a scroll to the end, filtering by
 * category, occasion, saved city and QR id, and a retry after a failed load; the details screen
 * for images, prices per variant, the photo picker and the cart actions. details fetches a product
 * from the server so the screen gets exactly what the API sends, crop drives the photo choice
 * through the crop activity, and serveExtraCakes restarts the server with a larger seed.
 */
package com.teldevio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldevio.activities.CartActivity;
import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.ProductDetailsActivity;
import com.teldevio.activities.ProductsActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.CartProduct;
import app.model.catalog.Product;
import server.ShopServer;

/** Issue 9: product list, product details with photo, Add to cart and Buy now. */
@Config(shadows = ProductTest.FileImageDecoder.class)
public class ProductTest extends AppTestBase {

    /**
     * Robolectric's legacy graphics leave out the file-descriptor decoder that ImageView.setImageURI
     * uses on recent APIs (native graphics have no Linux Arm build); this one decodes the file as a stream.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Forwards to the stream-based decoder with a 16 KB read buffer.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            return nCreate(new FileInputStream(fd), new byte[16384], preferAnimation, source);
        }
    }

    @Test
    public void productListShowsTheCategoryGridAndLoadsTheNextPageAtTheEnd() throws Exception {
        // Eight seed cakes plus five copies make thirteen: a full first page of ten and three
        // more.
        serveExtraCakes(5);
        ProductsActivity list = launch(new Intent(app(), ProductsActivity.class).putExtra("category_id", 1));
        // Position 9 is the tenth card, so the whole first page is laid out, and a full page keeps
        // the progress bar visible.
        waitUntil(() -> list.layoutManager.findViewByPosition(9) != null);
        assertEquals(2, list.layoutManager.getSpanCount());
        assertEquals(View.VISIBLE, list.progressBar.getVisibility());
        View card = list.layoutManager.findViewByPosition(0);
        // A card shows sale price, struck selling price and discount; (650 − 549) / 650 is about
        // 15.5%, shown as 16% OFF.
        assertEquals(Arrays.asList("Chocolate Truffle Cake", "₹549.0", "₹650.0", "16% OFF"), texts(card));
        assertStruck(card.findViewById(R.id.tvSellingPrice));
        assertEquals("https://storefront.example/media/products/chocolate-truffle-cake-1.jpg",
                glideModel(card.findViewById(R.id.ivProductImage)));
        // A product with only a title, bound into the same card, shows nothing but its title.
        Product plain = new Product();
        plain.title = "Plain Cake";
        list.products.add(0, plain);
        list.productAdapter.bindViewHolder(list.recyclerView.getChildViewHolder(card), 0);
        assertEquals(Arrays.asList("Plain Cake"), texts(card));
        // The plain product is removed and the card is bound again to the first real product
        // before it is clicked.
        list.products.remove(0);
        list.productAdapter.bindViewHolder(list.recyclerView.getChildViewHolder(card), 0);

        card.performClick();
        Intent details = nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Chocolate Truffle Cake", ((Product) details.getParcelableExtra("product_model")).title);

        // Reaching the end loads page 2: three more items, the fifth copy last, and the short page
        // hides the bar.
        scrollToEnd(list);
        waitUntil(() -> list.productAdapter.getItemCount() == 13);
        assertEquals("Extra Cake 5", list.products.get(12).title);
        assertEquals(View.GONE, list.progressBar.getVisibility());
    }

    @Test
    public void productListFiltersByCityOccasionAndQrIdAndStopsAfterAShortPage() throws Exception {
        ProductsActivity cakes = launch(new Intent(app(), ProductsActivity.class).putExtra("category_id", 1));
        // Mathura has only eight cakes: one short page, no progress bar, and scrolling to the end
        // requests nothing more, so page stays 1.
        waitUntil(() -> cakes.layoutManager.findViewByPosition(7) != null);
        assertEquals(Arrays.asList("Chocolate Truffle Cake", "Black Forest Cake", "Red Velvet Cake", "Photo Print Birthday Cake",
                "Pineapple Cake", "Anniversary Heart Cake", "Photo Frame Anniversary Cake", "Wedding Tier Cake"), titles(cakes));
        assertEquals(View.GONE, cakes.progressBar.getVisibility());
        scrollToEnd(cakes);
        assertEquals(1, (int) cakes.page);

        // Occasion 2 keeps only the cakes linked to it.
        ProductsActivity occasion = launch(new Intent(app(), ProductsActivity.class).putExtra("occasion_id", 2));
        waitUntil(() -> !occasion.products.isEmpty());
        assertEquals(Arrays.asList("Chocolate Truffle Cake", "Red Velvet Cake", "Anniversary Heart Cake",
                "Photo Frame Anniversary Cake"), titles(occasion));

        // The saved city filters the list, and it stays Agra for the rest of this test.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("selected_city", "Agra").commit();
        ProductsActivity agra = launch(new Intent(app(), ProductsActivity.class).putExtra("category_id", 1));
        waitUntil(() -> !agra.products.isEmpty());
        assertEquals(Arrays.asList("Agra Special Petha Cake", "Mother's Day Flower Cake"), titles(agra));

        // A QR id lists that code's products across several categories.
        ProductsActivity scanned = launch(new Intent(app(), ProductsActivity.class).putExtra("qr_id", "QR-KRISHNA-02"));
        waitUntil(() -> !scanned.products.isEmpty());
        assertEquals(Arrays.asList("Pineapple Cake", "Anniversary Heart Cake", "Photo Frame Anniversary Cake", "Wedding Tier Cake",
                "Handmade Chocolates Box", "Blueberry Cheesecake Pastry", "Mango Cupcakes (4 pcs)"), titles(scanned));

        // The port is kept so the restarted server answers at the base URL the app already holds.
        int port = Uri.parse(server.baseUrl()).getPort();
        server.stop();
        ProductsActivity offline = launch(new Intent(app(), ProductsActivity.class).putExtra("category_id", 1));
        View[] retry = new View[1];
        // Waits for the failure snackbar's action button; the array carries it out of the lambda.
        waitUntil(() -> (retry[0] = offline.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action)) != null);
        server = ShopServer.start(port, new File("stubs/server/seed.json"));
        // Retry loads again, and with Agra still saved the list equals the Agra list.
        retry[0].performClick();
        waitUntil(() -> titles(offline).equals(titles(agra)));
    }

    @Test
    public void cartButtonsOpenLoginWhenSignedOutAndTheCartWhenSignedIn() throws Exception {
        // Both screens open signed out; the cart buttons check sign-in when tapped, so after
        // signing in the same buttons open the cart.
        ProductsActivity list = launch(new Intent(app(), ProductsActivity.class).putExtra("category_id", 1));
        ProductDetailsActivity details = details(1);
        list.cartFab.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        details.cartFab.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signInRegistered("product-tester", 0);
        list.cartFab.performClick();
        assertEquals(CartActivity.class.getName(), nextStarted().getComponent().getClassName());
        details.cartFab.performClick();
        assertEquals(CartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void detailsShowImagesPricesAndTheChosenVariantsPrices() throws Exception {
        ProductDetailsActivity details = details(1);
        // Product 1 has two images, the first loaded through Glide by URL.
        assertEquals(2, details.viewPager.getAdapter().getCount());
        assertEquals("https://storefront.example/media/products/chocolate-truffle-cake-1.jpg",
                glideModel(details.viewPager.getChildAt(0)));
        assertEquals("Chocolate Truffle Cake", details.titleView.getText().toString());
        // Price, selling price and discount of variant 0.
        assertEquals(Arrays.asList("₹549.0", "₹650.0", "16% OFF"), prices(details));
        assertStruck(details.sellingPriceView);
        // Several variants show the spinner, and a product needing no photo hides the picker card.
        assertEquals(View.VISIBLE, details.variantSpinner.getVisibility());
        assertEquals(View.GONE, details.imagePickerCard.getVisibility());

        // Variant 1 updates the prices once the looper runs the selection callback: (1200 − 999) /
        // 1200 is about 16.75%, shown as 17% OFF.
        details.variantSpinner.setSelection(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("₹999.0", "₹1200.0", "17% OFF"), prices(details));

        // Product 5 has one variant, so no spinner.
        ProductDetailsActivity single = details(5);
        assertEquals(View.GONE, single.variantSpinner.getVisibility());
        assertEquals(Arrays.asList("₹299.0", "₹360.0", "17% OFF"), prices(single));
    }

    @Test
    public void addToCartSendsTheVariantMessageAndCroppedPhoto() throws Exception {
        String uid = signInRegistered("product-tester", 0);
        // Product 4 needs a photo, so the picker card shows.
        ProductDetailsActivity details = details(4);
        assertEquals(View.VISIBLE, details.imagePickerCard.getVisibility());
        crop(details, true);
        assertEquals("Image Selected", details.imageSelectText.getText().toString());
        assertEquals(View.VISIBLE, details.selectedImageView.getVisibility());
        assertNotNull(details.selectedImageView.getDrawable());
        details.variantSpinner.setSelection(1);
        details.userMessageLayout.getEditText().setText("Happy birthday Riya");
        shadowOf(getMainLooper()).idle();
        while (nextStarted() != null) ;

        // Intents started so far were drained just above, so the later null check sees only what
        // the cart tap started.
        details.cartButton.performClick();
        // The loader shows while the request runs and hides when it ends, and Add to cart stays on
        // this screen.
        assertEquals(View.VISIBLE, details.loaderLayout.getVisibility());
        waitUntil(() -> details.loaderLayout.getVisibility() == View.GONE);
        assertEquals("Product Added to Cart", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        List<CartProduct> cart = appApi().fetchCart(uid).execute().body().products;
        assertEquals(1, cart.size());
        // Product id, variant index, quantity and message of the single cart line.
        assertEquals(Arrays.asList(4, 1, 1, "Happy birthday Riya"),
                Arrays.asList(cart.get(0).product.productId, cart.get(0).variantIndex, cart.get(0).quantity, cart.get(0).userMessage));
        // The server keeps exactly the bytes of the cropped file.
        assertArrayEquals(Files.readAllBytes(new File(details.selectedImageUri.getPath()).toPath()), download(cart.get(0).imageUrl));
    }

    @Test
    public void buyNowAddsTheProductThenOpensTheCart() throws Exception {
        String uid = signInRegistered("product-tester", 0);
        ProductDetailsActivity details = details(1);
        // Buy now adds variant 0, quantity 1, an empty message and no image, then opens the cart.
        details.buyNowButton.performClick();
        assertEquals(CartActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("Product Added to Cart", ShadowToast.getTextOfLatestToast());
        List<CartProduct> cart = appApi().fetchCart(uid).execute().body().products;
        assertEquals(1, cart.size());
        assertEquals(Arrays.asList(1, 0, 1, ""),
                Arrays.asList(cart.get(0).product.productId, cart.get(0).variantIndex, cart.get(0).quantity, cart.get(0).userMessage));
        assertNull(cart.get(0).imageUrl);
    }

    @Test
    public void addToCartAndBuyNowAskForSignInAndTheNeededPhotoAndSendNothing() throws Exception {
        ProductDetailsActivity details = details(4);
        // Signed out, both buttons lead to login.
        details.cartButton.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        details.buyNowButton.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        String uid = signInRegistered("product-tester", 0);
        // Cancelling the crop leaves the prompt text and no image.
        crop(details, false);
        assertEquals("Select an image for this product", details.imageSelectText.getText().toString());
        while (nextStarted() != null) ;
        // Without the needed photo each button only shows a toast, one each, with no loader, no
        // activity started and nothing in the cart.
        details.cartButton.performClick();
        assertEquals("Please select an image", ShadowToast.getTextOfLatestToast());
        details.buyNowButton.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.GONE, details.loaderLayout.getVisibility());
        assertNull(nextStarted());
        assertTrue(appApi().fetchCart(uid).execute().body().products.isEmpty());
    }

    @Test
    public void buyNowStaysOnTheProductWhenTheServerRefuses() throws Exception {
        // This account has no server record, so the add is refused: the loader hides, with no
        // toast and no navigation.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("unregistered-tester", null));
        waitUntil(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        ProductDetailsActivity details = details(1);
        details.buyNowButton.performClick();
        waitUntil(() -> details.loaderLayout.getVisibility() == View.GONE);
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(nextStarted());
    }

    /** The details screen for a product of the default city, as the server sends it. */
    private static ProductDetailsActivity details(int id) throws IOException {
        // Only the first page of Mathura products is searched, with the other filters null; an id
        // not found there fails the test.
        for (Product product : appApi().getProducts(1, null, null, "Mathura", null, null, null).execute().body()) {
            if (product.productId == id) {
                return launch(new Intent(app(), ProductDetailsActivity.class).putExtra("product_model", product));
            }
        }
        throw new AssertionError("no product " + id);
    }

    /** Taps the photo card and runs the crop stand-in, answering its image request with a new image or a cancel. */
    private static void crop(ProductDetailsActivity details, boolean pick) throws IOException {
        // The picker card starts the crop activity for a result; that activity is built from the
        // same intent and asks for content itself.
        details.imagePickerCard.performClick();
        ShadowActivity.IntentForResult crop = shadowOf(details).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ShadowActivity.IntentForResult get = shadowOf(cropper).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, get.intent.getAction());
        Intent answer = null;
        if (pick) {
            // An 800 × 600 PNG written to the cache directory serves as the picked image.
            File photo = new File(app().getCacheDir(), "photo.png");
            try (OutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            answer = new Intent().setData(Uri.fromFile(photo));
        }
        // The cropper gets OK with the file or a cancel, its own result code and data are handed
        // back to the details screen, and idling lets the screen apply them.
        shadowOf(cropper).receiveResult(get.intent, pick ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
        shadowOf(details).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** Restarts the server with extra copies of a Mathura cake, so its category fills more than a page. */
    private void serveExtraCakes(int count) throws IOException {
        // The seed's second product is copied with ids from 101 up and titles from "Extra Cake 1".
        JsonObject seed = JsonParser.parseString(Files.readString(new File("stubs/server/seed.json").toPath())).getAsJsonObject();
        JsonArray products = seed.getAsJsonArray("products");
        for (int i = 1; i <= count; i++) {
            JsonObject cake = products.get(1).getAsJsonObject().deepCopy();
            cake.addProperty("id", 100 + i);
            cake.addProperty("title", "Extra Cake " + i);
            products.add(cake);
        }
        // The edited seed goes to a temporary file deleted on exit.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), seed.toString());
        server.stop();
        // Port 0 picks a free port, so the new base URL is saved where the app reads it.
        server = ShopServer.start(0, file);
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("api_base_url", server.baseUrl()).commit();
    }

    private static void scrollToEnd(ProductsActivity list) {
        // Scrolls to the content's full height, the bottom, and idles so the load the scroll
        // triggers gets started.
        list.scrollView.scrollTo(0, list.scrollView.getChildAt(0).getHeight());
        shadowOf(getMainLooper()).idle();
    }

    private static List<String> titles(ProductsActivity list) {
        List<String> titles = new ArrayList<>();
        for (Product product : list.products) titles.add(product.title);
        return titles;
    }

    private static List<String> prices(ProductDetailsActivity details) {
        return Arrays.asList(details.priceView.getText().toString(), details.sellingPriceView.getText().toString(),
                details.discountView.getText().toString());
    }

    private static void assertStruck(TextView view) {
        // Non-zero when the paint carries the strike-through flag.
        assertNotEquals(0, view.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /** What Glide was asked to load into the image view. */
    private static Object glideModel(View image) throws ReflectiveOperationException {
        // Glide keeps its request on the view under this tag, and the request's private model
        // field holds what was loaded, here the image URL.
        Object request = image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private byte[] download(String path) throws IOException {
        // Dropping "/api/" from the base URL leaves the server root, to which the image path is
        // appended.
        try (InputStream in = new URL(server.baseUrl().replace("/api/", "") + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
