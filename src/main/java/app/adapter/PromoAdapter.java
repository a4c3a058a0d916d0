/*
 * Binds a list of PromoCode entries to coupon rows showing the code, a short discount label and a
 * one-line description of its terms. A promoType of exactly "percent" selects the percentage
 * wording and every other value falls back to flat-discount wording. Only the apply button in each
 * row forwards clicks, reporting the row's adapter position and the clicked view to the public
 * listener field, which holders copy at creation, so it must be set before rows are created.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import app.model.PromoCode;
import app.ui.listener.ViewClickListener;

public class PromoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //Promo Model Items
    public ArrayList<PromoCode> promos;

    //Listener
    public ViewClickListener listener;


    /**
     * Only the promo list is stored; the context and activity arguments are not kept.
     */
    public PromoAdapter(Context context, Activity activity, ArrayList<PromoCode> promos) {
        this.promos = promos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_promo, parent, false);
        return new PromoHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PromoHolder promoHolder = (PromoHolder) holder;
        PromoCode promoCode = promos.get(position);
        promoHolder.couponCodeView.setText(promoCode.code);
        // The comparison is case-sensitive and promoType must be non-null. Example: discount 10,
        // uptoAmount 100 and minimumOrderAmount 500 give "10%\nDiscount" and "10% Discount Upto
        // Rs. 100 on Min Order Amount Rs. 500".
        if (promoCode.promoType.equals("percent")) {
            promoHolder.discountView.setText(promoCode.discount + "%\nDiscount");
            promoHolder.descriptionView.setText(promoCode.discount + "% Discount Upto Rs. " + promoCode.uptoAmount + " on Min Order Amount Rs. " + promoCode.minimumOrderAmount);
        } else {
            // Flat promos omit uptoAmount from both texts.
            promoHolder.discountView.setText(promoCode.discount + "₹\nFlat Discount");
            promoHolder.descriptionView.setText(promoCode.discount + " Flat Discount on Min Order Amount Rs. " + promoCode.minimumOrderAmount);
        }
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }

    //ViewHolder Class
    public static class PromoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ViewClickListener listener;
        public TextView discountView, descriptionView, couponCodeView;
        public MaterialButton applyButton;

        public PromoHolder(View itemView, ViewClickListener listener) {
            super(itemView);
            this.listener = listener;
            discountView = itemView.findViewById(R.id.tvDiscount);
            descriptionView = itemView.findViewById(R.id.tvDiscountDesc);
            couponCodeView = itemView.findViewById(R.id.tvCouponCode);
            applyButton = itemView.findViewById(R.id.mbtnApply);
            // Only the apply button forwards clicks; the rest of the row does nothing.
            applyButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener, clicks are ignored; the position passed on can be
            // RecyclerView.NO_POSITION (-1) if the row is no longer bound.
            if (listener != null) {
                listener.onViewClick(getAdapterPosition(), v);
            }
        }
    }
}
