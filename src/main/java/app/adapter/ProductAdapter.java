/*
 * Binds a list of Product items to product cards showing the first image, the title and prices
 * taken from the first variant. The horizontal flag, fixed at construction, picks one of two card
 * layouts for every holder, and both must contain the same view ids. Clicks on a whole card go
 * through ProductHolder to the public listener field, which holders copy at creation, so it must
 * be set before cards are created.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;

import java.util.ArrayList;

import app.model.catalog.Product;
import app.ui.listener.ViewClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //Adapter Variables
    public Context context;

    //Product Model Items
    public ArrayList<Product> products;

    //Listener
    public ViewClickListener listener;

    //Boolean
    public Boolean horizontal;


    public ProductAdapter(Context context, Activity activity, ArrayList<Product> products, Boolean horizontal) {
        this.context = context;
        this.products = products;
        this.horizontal = horizontal;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // horizontal is a boxed Boolean, so a null value throws when it is unboxed here.
        if (horizontal) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product_hori, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product, parent, false);
        }
        return new ProductHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductHolder productHolder = (ProductHolder) holder;
        // Only the first entry in images is shown; images must be non-null.
        if (products.get(position).images.size() > 0) {
            Glide.with(context)
                    .load("https://storefront.example" + products.get(position).images.get(0).image)
                    .placeholder(R.drawable.teldevio)
                    .into(productHolder.productImage);
            // Logs the full image address under a tag that includes the position.
            Log.d("Image Url " + position, "https://storefront.example" + products.get(position).images.get(0).image);
        } else {
            // With no images, the placeholder drawable itself is loaded with disk caching off,
            // which replaces any image left in a recycled card.
            Glide.with(context).asDrawable()
                    .load(context.getResources().getDrawable(R.drawable.teldevio))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .placeholder(R.drawable.teldevio)
                    .into(productHolder.productImage);
        }

        productHolder.nameView.setText(products.get(position).title);
        // Prices come from the first variant only. With no variants, the price views are emptied,
        // so a recycled row shows no prices of the product it showed last.
        if (products.get(position).variants.size() > 0) {
            // salePrice is shown as the offer price and standardPrice as the struck-through price.
            double priceDouble = products.get(position).variants.get(0).salePrice;
            double sellingDouble = products.get(position).variants.get(0).standardPrice;
            productHolder.offerPriceView.setText("₹" + priceDouble);
            productHolder.sellingPriceView.setText("₹" + sellingDouble);
            // The discount is the share of standardPrice saved, rounded to a whole percent:
            // standard 500 and sale 400 give (500 - 400) / 500 * 100 = 20, shown as "20% OFF".
            productHolder.percentDiscountView.setText(Math.round((float)((sellingDouble - priceDouble)/sellingDouble*100)) + "% OFF");
            // The strike-through flag is OR'd onto the existing paint flags so other flags on the
            // view are kept.
            productHolder.sellingPriceView.setPaintFlags(productHolder.sellingPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            productHolder.offerPriceView.setText("");
            productHolder.sellingPriceView.setText("");
            productHolder.percentDiscountView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    //ViewHolder Class
    public static class ProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ViewClickListener listener;
        public ImageView productImage;
        public TextView nameView, offerPriceView, sellingPriceView, percentDiscountView;

        public ProductHolder(View itemView, ViewClickListener listener) {
            super(itemView);
            this.listener = listener;
            productImage = itemView.findViewById(R.id.ivProductImage);
            nameView = itemView.findViewById(R.id.tvProductName);
            offerPriceView = itemView.findViewById(R.id.tvOfferPrice);
            sellingPriceView = itemView.findViewById(R.id.tvSellingPrice);
            percentDiscountView = itemView.findViewById(R.id.tvPercentDiscount);
            // The whole card is clickable.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onViewClick(getAdapterPosition(), v);
            }
        }
    }
}
