/*
 * Shows offer images taken from home slides, one image per row, each loaded by Glide with a
 * placeholder. Rows are created with no listener and the holder's listener field is always null,
 * so taps on an offer row are not passed on.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.model.HomeSlide;
import app.ui.listener.ViewClickListener;

public class OfferAdapter extends RecyclerView.Adapter {

    public static class OfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView offerImage;

        public final ViewClickListener listener = null;

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onViewClick(this.getAdapterPosition(), v);
            }
        }

        public OfferViewHolder(View itemView, ViewClickListener listener) {
            super(itemView);
            this.offerImage = itemView.findViewById(R.id.ivOfferImage);
            itemView.setOnClickListener(this);
        }
    }

    /**
     * Held by reference, and getItemCount reads its current size.
     */
    public ArrayList<HomeSlide> offers;
    public Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfferViewHolder viewHolder = (OfferViewHolder) holder;
        // Glide cancels any earlier request on a recycled image view before starting this one, so
        // a row shows only the new image or the placeholder.
        Glide.with(context).load("https://shop.example" + this.offers.get(position).imageUrl).placeholder(R.drawable.baker_text).into(viewHolder.offerImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false);
        return new OfferViewHolder(itemView, null);
    }

    @Override
    public int getItemCount() {
        return this.offers.size();
    }

    public OfferAdapter(Context context, Activity activity, ArrayList<HomeSlide> list) {
        this.context = context;
        this.offers = list;
    }
}
