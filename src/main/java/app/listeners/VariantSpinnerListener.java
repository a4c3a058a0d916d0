/*
 * Updates the price block on the product details screen when a variant is picked in the spinner.
 * It shows the sale price, the struck-through standard price and the percentage off, all read from
 * the chosen entry of the product's variants list.
 */
package app.listeners;

import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;

import com.teldevio.activities.ProductDetailsActivity;

import app.util.text.Strings;

public class VariantSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProductDetailsActivity activity;

    public VariantSpinnerListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Stores the chosen index on the activity. get(position) requires position to be within
        // the variants list.
        activity.selectedIndex = position;
        activity.priceView.setText(Strings.newBuilder("₹").append(activity.productModel.variants.get(position).salePrice).toString());
        activity.sellingPriceView.setText(Strings.newBuilder("₹").append(activity.productModel.variants.get(position).standardPrice).toString());
        // OR-ing the flag keeps the view's existing paint flags and adds the strike-through.
        activity.sellingPriceView.setPaintFlags(activity.sellingPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The percentage is the gap between the standard and sale prices divided by the standard
        // price, times 100; Math.round gives the whole number shown before "% OFF".
        float discount = (float) ((activity.productModel.variants.get(position).standardPrice - activity.productModel.variants.get(position).salePrice) / activity.productModel.variants.get(position).standardPrice * 100.0);
        activity.discountView.setText(Math.round(discount) + "% OFF");
    }

    /**
     * Empty, so when nothing is selected the last prices and selectedIndex stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
