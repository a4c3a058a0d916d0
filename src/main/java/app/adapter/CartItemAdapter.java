/*
 * Binds each cart line to a row showing the product image, title, chosen variant, quantity, line
 * price, any customisation message or image, and a pickup notice. Delivery status is worked out
 * per row from the vendor's delivery flag and from its list of pin codes compared with
 * userPinCode. Each bind attaches new listeners to the delete icon and the pickup location button,
 * and both carry the row's index at bind time. Deletion goes through a confirm dialog and a
 * network call that removes the item from items, which is held by reference and shared with those
 * callbacks.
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

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import app.model.CartProduct;
import app.ui.listener.ViewClickListener;

public class CartItemAdapter extends RecyclerView.Adapter {

    /**
     * Looks up every row view once by id, so binding does not search the layout again. The whole
     * row is set as a click target, but a click is forwarded only when listener is non-null.
     */
    public static class CartItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;
        public ImageView productImage;
        public TextView variantView;
        public TextView quantityView;
        public TextView priceView;
        public ImageView deleteButton;
        public TextView messageView;
        public TextView messageHeadView;
        public TextView imageHeadView;
        public ImageView customizeImage;
        public RelativeLayout customizeLayout;
        public RelativeLayout pickupNoticeLayout;
        public MaterialButton pickupLocationButton;
        public TextView pickupNoteView;

        public final ViewClickListener listener = null;

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onViewClick(this.getAdapterPosition(), v);
            }
        }

        public CartItemViewHolder(View itemView, ViewClickListener listener) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tvProductTitle);
            this.productImage = itemView.findViewById(R.id.ivProductImage);
            this.variantView = itemView.findViewById(R.id.tvVariant);
            this.quantityView = itemView.findViewById(R.id.tvQuantity);
            this.priceView = itemView.findViewById(R.id.tvPrice);
            this.deleteButton = itemView.findViewById(R.id.ivDeleteProduct);
            this.messageView = itemView.findViewById(R.id.tvMessage);
            this.messageHeadView = itemView.findViewById(R.id.tvMessageHead);
            this.imageHeadView = itemView.findViewById(R.id.tvImageHead);
            this.customizeImage = itemView.findViewById(R.id.ivCustomizeImage);
            this.customizeLayout = itemView.findViewById(R.id.rlCustomizeLyt);
            this.pickupNoticeLayout = itemView.findViewById(R.id.rlPickupNotice);
            this.pickupLocationButton = itemView.findViewById(R.id.mbtnPickupLocation);
            this.pickupNoteView = itemView.findViewById(R.id.tvPickupNote);
            itemView.setOnClickListener(this);
        }
    }

    public ArrayList<CartProduct> items;
    public Context context;
    /**
     * Used by the delete and map listeners for dialogs, window flags and starting activities.
     * Those listeners also check whether it is a CartActivity before touching its loader or total.
     */
    public Activity activity;
    /**
     * Starts empty. A delivery pin code must equal this exactly, case included, for the item to
     * count as deliverable here.
     */
    public String userPinCode = "";


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartItemViewHolder viewHolder = (CartItemViewHolder) holder;
        // Only the first product image is loaded, and no load is requested when the image list is
        // empty.
        if (this.items.get(position).product.images.size() > 0) {
            Glide.with(this.context).load("https://shop.example" + this.items.get(position).product.images.get(0).image).into(viewHolder.productImage);
        }
        viewHolder.titleView.setText(this.items.get(position).product.title);
        // The variant name is shown only when the product has more than one variant. variantIndex
        // picks the entry, and the same index prices the line below.
        if (this.items.get(position).product.variants.size() > 1) {
            viewHolder.variantView.setVisibility(View.VISIBLE);
            viewHolder.variantView.setText(this.items.get(position).product.variants.get(this.items.get(position).variantIndex).name);
        } else {
            viewHolder.variantView.setVisibility(View.GONE);
        }
        viewHolder.quantityView.setText("Qty: " + this.items.get(position).quantity);
        // The line total is sale price times quantity, shown after the rupee sign. For example, a
        // sale price of 250 and a quantity of 3 give a total of 750.
        viewHolder.priceView.setText("\u20B9" + (this.items.get(position).product.variants.get(this.items.get(position).variantIndex).salePrice * this.items.get(position).quantity));
        // A null message and an empty message are treated the same way, and both hide the heading
        // and the text.
        if (this.items.get(position).userMessage != null && !this.items.get(position).userMessage.isEmpty()) {
            viewHolder.messageHeadView.setVisibility(View.VISIBLE);
            viewHolder.messageView.setVisibility(View.VISIBLE);
            viewHolder.messageView.setText(this.items.get(position).userMessage);
        } else {
            viewHolder.messageHeadView.setVisibility(View.GONE);
            viewHolder.messageView.setVisibility(View.GONE);
        }
        // Unlike the message, an empty imageUrl string still counts as present. Only null hides
        // the image section.
        if (this.items.get(position).imageUrl != null) {
            viewHolder.imageHeadView.setVisibility(View.VISIBLE);
            viewHolder.customizeImage.setVisibility(View.VISIBLE);
            Glide.with(context).load("https://shop.example" + this.items.get(position).imageUrl).into(viewHolder.customizeImage);
        } else {
            viewHolder.imageHeadView.setVisibility(View.GONE);
            viewHolder.customizeImage.setVisibility(View.GONE);
        }
        // The surrounding customise block is hidden only when both the image and the message are
        // absent, using the same tests as the two blocks above.
        if (this.items.get(position).imageUrl == null && (this.items.get(position).userMessage == null || this.items.get(position).userMessage.isEmpty())) {
            viewHolder.customizeLayout.setVisibility(View.GONE);
        } else {
            viewHolder.customizeLayout.setVisibility(View.VISIBLE);
        }
        // Pickup-only products show the pickup note and skip the pin code check below.
        boolean isDeliverable = true;
        if (!this.items.get(position).product.vendor.deliveryAvailable) {
            isDeliverable = false;
            viewHolder.pickupNoteView.setText("Note: Only Pickup facility available on this product currently");
            viewHolder.pickupNoticeLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pickupNoticeLayout.setVisibility(View.GONE);
        }
        // Every path through this block sets pickupNoticeLayout's visibility explicitly. A
        // recycled row may still carry the previous item's state.
        if (isDeliverable) {
            boolean isDeliverableHere = false;
            // Linear scan over the delivery pin codes. A match at any index marks the item
            // deliverable at userPinCode.
            for (int i=0; i<this.items.get(position).product.vendor.deliveryPinCodes.size(); i++) {
                // equals is called on each listed pinCode, so entries in deliveryPinCodes must be
                // non-null. The loop keeps scanning after a match, which does not change the
                // result.
                if (this.items.get(position).product.vendor.deliveryPinCodes.get(i).pinCode.equals(this.userPinCode)) {
                    isDeliverableHere = true;
                }
            }
            // A deliverable product that does not serve userPinCode still shows the pickup notice,
            // with different wording.
            if (!isDeliverableHere) {
                viewHolder.pickupNoticeLayout.setVisibility(View.VISIBLE);
                viewHolder.pickupNoteView.setText("Note: This Product is not deliverable on your location you have to pickup");
            } else {
                viewHolder.pickupNoticeLayout.setVisibility(View.GONE);
                viewHolder.pickupNoteView.setText("Note: Only Pickup facility available on this product currently");
            }
        }
        // New listeners are made on every bind and capture the current position. When clicked,
        // they read items at that index.
        viewHolder.pickupLocationButton.setOnClickListener(new OpenMapClickListener(this, position));
        viewHolder.deleteButton.setOnClickListener(new DeleteItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item, parent, false);
        // A null listener is passed, so taps on the row itself are not forwarded. Row actions come
        // only from the delete icon and the pickup button.
        return new CartItemViewHolder(itemView, null);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * activity must be non-null for the delete and map actions to work. context is used for Glide
     * loads.
     */
    public CartItemAdapter(Context context, Activity activity, ArrayList<CartProduct> list) {
        this.context = context;
        this.items = list;
        this.activity = activity;
    }
}
