/*
 * Lists the items of one order, each row showing the product image, name, quantity and price. A
 * customisation block appears only when the item carries a non-empty user message or a non-empty
 * reference image, and each part of that block is shown or hidden on its own. Every branch sets
 * visibility both ways, so a recycled row never keeps the sections of the item it showed before.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;

import java.util.ArrayList;

import app.model.order.OrderItem;
import app.ui.listener.ViewClickListener;
import com.bumptech.glide.Glide;

public class OrderProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //Adapter Variables
    public Context context;

    //Product Model Items
    public ArrayList<OrderItem> items;


    public OrderProductAdapter(Context context, Activity activity, ArrayList<OrderItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_product, parent, false);
        // Holders are always created with a null listener.
        return new OrderProductHolder(view, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderProductHolder productHolder = (OrderProductHolder) holder;
        // The product imageUrl is loaded as stored with no host prefix and no placeholder, unlike
        // referenceImage below.
        Glide.with(context).load(items.get(position).imageUrl).into(productHolder.productImage);
        productHolder.titleView.setText(items.get(position).name);
        // Example: quantity 3 and price 120 give "Qty: 3" and "₹120".
        productHolder.quantityView.setText("Qty: " + items.get(position).quantity);
        productHolder.priceView.setText("₹" + items.get(position).price);
        // Message heading and text are shown only for a non-null, non-empty userMessage; null and
        // "" both hide them.
        if (items.get(position).userMessage != null && !items.get(position).userMessage.isEmpty()){
            productHolder.messageHeadView.setVisibility(View.VISIBLE);
            productHolder.messageView.setVisibility(View.VISIBLE);
            productHolder.messageView.setText(items.get(position).userMessage);
        }else {
            productHolder.messageHeadView.setVisibility(View.GONE);
            productHolder.messageView.setVisibility(View.GONE);
        }
        // The null check comes first so isEmpty is never called on null; null and "" both hide the
        // image section.
        if (items.get(position).referenceImage != null){
            if (!items.get(position).referenceImage.isEmpty()) {
                productHolder.imageHeadView.setVisibility(View.VISIBLE);
                productHolder.customizeImageView.setVisibility(View.VISIBLE);
                // referenceImage is a relative path joined to a fixed host prefix.
                Glide.with(context).load("https://storefront.example" + items.get(position).referenceImage).into(productHolder.customizeImageView);
            } else {
                productHolder.imageHeadView.setVisibility(View.GONE);
                productHolder.customizeImageView.setVisibility(View.GONE);
            }
        }else {
            productHolder.imageHeadView.setVisibility(View.GONE);
            productHolder.customizeImageView.setVisibility(View.GONE);
        }

        // The outer block is visible if either part is; e.g. a message with a null referenceImage
        // shows the layout and message while the image heading and image stay hidden.
        if ((items.get(position).referenceImage!=null && !items.get(position).referenceImage.isEmpty()) || (items.get(position).userMessage != null && !items.get(position).userMessage.isEmpty())){
            productHolder.customizeLayout.setVisibility(View.VISIBLE);
        }else {
            productHolder.customizeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //ViewHolder Class
    public static class OrderProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ViewClickListener listener = null;
        public ImageView productImage, customizeImageView;
        public TextView titleView, quantityView, priceView, messageView,messageHeadView, imageHeadView;
        public RelativeLayout customizeLayout;

        /**
         * The listener argument is not stored; the field keeps its initial value.
         */
        public OrderProductHolder(View itemView, ViewClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvProductTitle);
            productImage = itemView.findViewById(R.id.ivProductImage);
            quantityView = itemView.findViewById(R.id.tvQuantity);
            priceView = itemView.findViewById(R.id.tvPrice);
            messageView = itemView.findViewById(R.id.tvMessage);
            messageHeadView = itemView.findViewById(R.id.tvMessageHead);
            imageHeadView = itemView.findViewById(R.id.tvImageHead);
            customizeLayout = itemView.findViewById(R.id.rlCustomizeLyt);
            customizeImageView = itemView.findViewById(R.id.ivCustomizeImage);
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
