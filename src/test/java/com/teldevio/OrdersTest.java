/*
 * Robolectric tests for the orders screen of a signed-in registered user. Orders are made through
 * the server API rather than the app: line adds a cart item and returns the newest cart line,
 * place sums each line's variant sale price times quantity and posts one order holding those
 * lines, and only then is the screen opened and its first load awaited. The tests check rows
 * newest first, paging by ten with more loaded at the end of the scroll, refresh back to page one,
 * and the details sheet showing either the delivery address or the pickup shop.
 */
package com.teldevio;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldevio.activities.OrdersActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import app.model.CartProduct;
import app.model.OrderItem;
import app.model.order.Order;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Issue 10: the orders screen and its details sheet. */
public class OrdersTest extends AppTestBase {
    /**
     * Set by each test through signInRegistered before line and place, which send it as the owner.
     */
    private String uid;

    @Test
    public void ordersShowNewestFirstWithDateItemsAmountAndStatusColour() throws Exception {
        // ORDER-A holds product 2 twice at 475 (950) and product 1 once at 549, so 1499; ORDER-B
        // is product 8 once, 425.
        uid = signInRegistered("orders-tester", 0);
        place("ORDER-A", line(2, 2, "For Riya", false), line(1, 1, "", false));
        place("ORDER-B", line(8, 1, "", false));
        OrdersActivity orders = open();
        // Placed later, ORDER-B comes first.
        assertEquals(2, orders.ordersList.getAdapter().getItemCount());
        // The server's own list supplies each order's date-time to compare against the shown text.
        List<Order> placed = appApi().getOrders(1, uid).execute().body();
        // A row shows id, date, the number of lines rather than of units, amount and status.
        assertEquals(asList("Order #ORDER-B", shown(placed.get(0)), "1 ITEMS", "₹425.0", "PENDING"), texts(row(orders.ordersList, 0)).subList(0, 5));
        assertEquals(asList("Order #ORDER-A", shown(placed.get(1)), "2 ITEMS", "₹1499.0", "PENDING"), texts(row(orders.ordersList, 1)).subList(0, 5));
        // A pending order's status dot is tinted red.
        assertEquals(app().getColor(R.color.red), row(orders.ordersList, 0).findViewById(R.id.ivStatusDot).getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void scrollingToTheEndLoadsMoreAndPullingRefreshes() throws Exception {
        uid = signInRegistered("orders-tester", 0);
        // Twelve orders: the first page shows ten, and a full page keeps the progress bar visible.
        for (int i = 1; i <= 12; i++) {
            place("ORDER-" + i, line(6, 1, "", false));
        }
        OrdersActivity orders = open();
        assertEquals(10, orders.orders.size());
        assertEquals(View.VISIBLE, orders.progressBar.getVisibility());
        // Scrolling to the content's full height reaches the end and loads the last two, so the
        // oldest, ORDER-1, ends the list and the short page hides the bar.
        orders.scrollView.scrollTo(0, orders.scrollView.getChildAt(0).getHeight());
        waitUntil(() -> orders.orders.size() == 12);
        assertEquals("Order #ORDER-1", texts(row(orders.ordersList, 11)).get(0));
        assertEquals(View.GONE, orders.progressBar.getVisibility());

        // After a new order, a refresh from the top goes back to ten rows, newest first, and
        // scrolling again loads the other three.
        place("ORDER-13", line(6, 1, "", false));
        orders.scrollView.scrollTo(0, 0);
        pull(orders.refreshLayout);
        waitUntil(() -> orders.orders.size() == 10 && !orders.refreshLayout.isRefreshing());
        assertEquals("Order #ORDER-13", texts(row(orders.ordersList, 0)).get(0));
        orders.scrollView.scrollTo(0, orders.scrollView.getChildAt(0).getHeight());
        waitUntil(() -> orders.orders.size() == 13);
    }

    @Test
    public void detailsShowTheItemsAndTheDeliveryAddressOrThePickupShopWithMaps() throws Exception {
        uid = signInRegistered("orders-tester", 0);
        // The second line has a photo and no message.
        place("ORDER-A", line(2, 2, "For Riya", false), line(4, 1, "", true));
        place("ORDER-B", line(8, 1, "", false));
        OrdersActivity orders = open();

        // ORDER-A is the older order, so it is row 1.
        row(orders.ordersList, 1).findViewById(R.id.mbtnDetails).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        RecyclerView items = details.findViewById(R.id.rvOrderProduct);
        // A line row shows title, quantity, line price 2 × 475 = 950 and the message; a line
        // without a message hides that label, and a photo line shows its picture.
        assertEquals(asList("Black Forest Cake", "Qty: 2", "₹950.0", "Message", "For Riya"), texts(row(items, 0)).subList(0, 5));
        assertTrue(row(items, 1).findViewById(R.id.ivCustomizeImage).isShown());
        assertFalse(row(items, 1).findViewById(R.id.tvMessage).isShown());
        // The delivery block joins the order's address fields with newlines, and the pickup notice
        // stays hidden.
        assertTrue(texts(details.getWindow().getDecorView()).contains("Asha Verma\n9800000001\n22 Dampier Nagar\n281001\nMathura, Uttar Pradesh"));
        assertFalse(details.findViewById(R.id.rlPickupNotice).isShown());
        details.dismiss();

        row(orders.ordersList, 0).findViewById(R.id.mbtnDetails).performClick();
        Dialog pickup = ShadowDialog.getLatestDialog();
        // Part of the sheet's content is set after a posted step, so the looper is idled before it
        // is read.
        shadowOf(getMainLooper()).idle();
        // This order shows the shop's pickup address instead of the delivery block, and its
        // location button starts a navigation intent with the shop's street URL-encoded.
        assertFalse(pickup.findViewById(R.id.rlDeliveryAddress).isShown());
        assertTrue(texts(pickup.getWindow().getDecorView()).contains("4 Krishna Nagar Market\nKrishna Nagar\nMathura\nUttar Pradesh\n281003"));
        pickup.findViewById(R.id.mbtnPickupLocation).performClick();
        assertEquals("google.navigation:q=4%20Krishna%20Nagar%20Market", nextStarted().getData().toString());
    }

    /** A cart line of the user, taken from the server's cart. */
    private CartProduct line(int product, int quantity, String message, boolean photo) throws IOException {
        // A photo goes as a multipart part named image holding three bytes typed as JPEG; without
        // a photo no part is sent.
        MultipartBody.Part image = photo ? MultipartBody.Part.createFormData("image", "photo.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})) : null;
        // The owner's uid goes as a plain-text body beside the message, quantity and product id.
        assertTrue(appApi().addToCart(image, RequestBody.create(MediaType.parse("text/plain"), uid), message, quantity, "0", product).execute().isSuccessful());
        List<CartProduct> cart = appApi().fetchCart(uid).execute().body().products;
        // The newest line is taken to be the last one in the cart the server returns.
        return cart.get(cart.size() - 1);
    }

    /** Places one order of the lines through the server's API, to the seed user's address. */
    private void place(String orderId, CartProduct... lines) throws IOException {
        // Each line adds its chosen variant's sale price times its quantity, e.g. 475 × 2 + 549 ×
        // 1 = 1499.
        double amount = 0;
        for (CartProduct line : lines) {
            amount += line.product.variants.get(line.variantIndex).salePrice * line.quantity;
        }
        // One order is sent as a list of one item, with the lines and fixed delivery details that
        // the details sheet later shows.
        assertTrue(appApi().placeOrders(asList(new OrderItem(uid, "9800000001", "22 Dampier Nagar", "Uttar Pradesh", "Mathura", "281001",
                "2030-01-02", "10AM-12PM", orderId, "Payed UPI", amount, asList(lines), null))).execute().isSuccessful());
    }

    /** The order's date and time as the list words them, e.g. "05 Mar 2031\n02:30 PM". */
    private static String shown(Order order) {
        // Parses the server's ISO local date-time and formats it in the default locale, as the
        // list does.
        return LocalDateTime.parse(order.dateTime).format(DateTimeFormatter.ofPattern("dd MMM yyyy'\n'hh:mm a", Locale.getDefault()));
    }

    private static OrdersActivity open() {
        OrdersActivity orders = launch(new Intent(app(), OrdersActivity.class));
        // Returns only after the first load's spinner has stopped.
        waitUntil(() -> !orders.refreshLayout.isRefreshing());
        return orders;
    }

    private static View row(RecyclerView list, int position) {
        // A holder exists only once its row is laid out, so it is awaited.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Pulls to refresh: shows the spinner and runs the listener the screen gave the layout, as the
     * layout does once its pull animation ends (view animations do not end under Robolectric).
     */
    private static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // Looked up on SwipeRefreshLayout itself, where the private field is declared.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
