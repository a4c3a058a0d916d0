/*
 * Shows each delivery address as one multi-line text row with a select button, and sends taps on
 * that button to a shared click listener together with the row's index. The adapter keeps a
 * reference to the list passed in rather than its own copy. Each holder copies listener into a
 * final field when the row is created.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import app.core.model.DeliveryAddress;
import app.ui.listener.ViewClickListener;

public class AddressAdapter extends RecyclerView.Adapter {

    public ArrayList<DeliveryAddress> addresses;
    /**
     * Read only in onCreateViewHolder. Assign it before the RecyclerView creates rows, because
     * each holder keeps the value it was given at creation.
     */
    public ViewClickListener listener;

    public AddressAdapter(Context context, Activity activity, ArrayList<DeliveryAddress> list) {
        this.addresses = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        // Five fields are joined with newlines in a fixed order: address line, state, city, pin
        // code and phone. A null field shows as the text null because of string concatenation.
        viewHolder.addressView.setText(addresses.get(position).addressLine + "\n"
                +addresses.get(position).state + "\n"
                +addresses.get(position).city + "\n"
                +addresses.get(position).pincode + "\n"
                +addresses.get(position).phoneNumber);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(itemView, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.addresses.size();
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView addressView;
        public MaterialButton selectButton;

        public final ViewClickListener listener;

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                // getAdapterPosition() gives the row's index at tap time rather than at bind time.
                // It can be NO_POSITION (-1) while the adapter has pending updates.
                this.listener.onViewClick(this.getAdapterPosition(), v);
            }
        }

        public AddressViewHolder(View itemView, ViewClickListener listener) {
            super(itemView);
            this.listener = listener;
            this.addressView = itemView.findViewById(R.id.tvAddress);
            this.selectButton = itemView.findViewById(R.id.mbtnSelect);
            // Only the select button reports clicks. Taps elsewhere on the row are not forwarded.
            this.selectButton.setOnClickListener(this);
        }
    }
}
