/*
 * Binds a list of Order objects to order rows showing the first product's image, the order number,
 * a reformatted date and time, the item count, the amount and a coloured status. The status
 * colours come from the Activity's colour state lists, while images load through Glide. Only the
 * details button of each row forwards clicks, reporting the row's adapter position and the clicked
 * view to the public listener field, which holders copy when they are created, so it must be set
 * before the list first lays out.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;
import com.google.android.material.button.MaterialButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.model.order.Order;
import app.ui.listener.ViewClickListener;
import com.bumptech.glide.Glide;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //Adapter Variables
    public Context context;
    /**
     * Used to resolve the status colour state lists in onBindViewHolder.
     */
    public Activity activity;

    //Order Items
    public ArrayList<Order> orders;

    //Listener
    public ViewClickListener listener;


    public OrderAdapter(Context context, Activity activity, ArrayList<Order> orders) {
        this.context = context;
        this.orders = orders;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order, parent, false);
        return new OrderHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderHolder orderHolder = (OrderHolder) holder;

        try {
            // The first product's imageUrl is loaded as stored, without a host prefix. An order
            // with no products throws on get(0); the catch logs it and the row keeps whatever
            // image it had.
            Glide.with(context).load(orders.get(position).products.get(0).imageUrl).placeholder(R.drawable.teldevio).into(orderHolder.orderImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: orderNumber 1042 shows as "Order #1042".
        orderHolder.orderIdView.setText("Order #" + orders.get(position).orderNumber);
        String date = null, time = null;
        try {
            // dateTime must be at least 19 characters: characters 0–9 are read as yyyy-MM-dd and
            // 11–18 as HH:mm:ss. A shorter string throws StringIndexOutOfBoundsException, which
            // these catch blocks do not handle.
            Date newDate = new SimpleDateFormat("yyyy-MM-dd").parse(orders.get(position).dateTime.substring(0, 10));
            date = new SimpleDateFormat("dd MMM yyyy").format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // Converts 24-hour to 12-hour form, e.g. "14:05:00" becomes "02:05 PM".
            Date newTime = new SimpleDateFormat("HH:mm:ss").parse(orders.get(position).dateTime.substring(11, 19));
            time = new SimpleDateFormat("hh:mm a").format(newTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If either parse failed, its variable is still null and string concatenation shows it as
        // the word null on that line.
        orderHolder.dateTimeView.setText(date + "\n" + time);
        // Counts product entries, not summed quantities.
        orderHolder.itemCountView.setText(orders.get(position).products.size() + " ITEMS");
        // amount is printed with its default string form after the rupee sign, so a double shows
        // as e.g. "₹250.0".
        orderHolder.amountView.setText("₹" + orders.get(position).amount);
        // Status matching is case-sensitive and status must be non-null. Any status other than
        // these four clears the dot's tint, so a recycled row shows no other order's colour.
        if (orders.get(position).status.equals("pending") || orders.get(position).status.equals("cancelled")) {
            orderHolder.statusDotView.setBackgroundTintList(activity.getColorStateList(R.color.red));
            orderHolder.statusView.setText(orders.get(position).status.toUpperCase());
        }else if (orders.get(position).status.equals("accepted") || orders.get(position).status.equals("delivered")){
            orderHolder.statusDotView.setBackgroundTintList(activity.getColorStateList(R.color.green));
            orderHolder.statusView.setText(orders.get(position).status.toUpperCase());
        }else {
            orderHolder.statusDotView.setBackgroundTintList(null);
            orderHolder.statusView.setText(orders.get(position).status.toUpperCase());
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    //ViewHolder Class
    public static class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ViewClickListener listener;
        public TextView orderIdView, dateTimeView, itemCountView, amountView, statusView;
        /**
         * statusDotView is tinted per status in onBindViewHolder; only its background tint
         * changes.
         */
        public ImageView orderImageView,statusDotView;
        public MaterialButton detailsButton;

        public OrderHolder(View itemView, ViewClickListener listener) {
            super(itemView);
            this.listener = listener;
            orderIdView = itemView.findViewById(R.id.tvOrderId);
            dateTimeView = itemView.findViewById(R.id.tvDateTime);
            itemCountView = itemView.findViewById(R.id.tvItemCount);
            amountView = itemView.findViewById(R.id.tvAmount);
            statusView = itemView.findViewById(R.id.tvStatus);
            orderImageView = itemView.findViewById(R.id.ivOrderImage);
            detailsButton = itemView.findViewById(R.id.mbtnDetails);
            statusDotView = itemView.findViewById(R.id.ivStatusDot);
            // Only the details button forwards clicks; tapping elsewhere on the row does nothing.
            detailsButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onViewClick(getAdapterPosition(), v);
            }
        }
    }
}
