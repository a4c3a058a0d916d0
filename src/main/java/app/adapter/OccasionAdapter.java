/*
 * Shows named images, each loaded by Glide into an image view with its name in a text view, in one
 * of two row layouts chosen by isList. The layout is chosen when rows are created, so changing
 * isList later affects only rows made afterwards. Taps on a whole row go to listener with the
 * row's index, and each holder copies listener when it is created.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.model.NamedImage;
import app.ui.listener.ViewClickListener;

public class OccasionAdapter extends RecyclerView.Adapter {

    public ArrayList<NamedImage> occasions;
    public Context context;
    /**
     * Must be non-null, because onCreateViewHolder unboxes it. true selects item_occasion_list and
     * false selects item_occasion.
     */
    public Boolean isList;
    public ViewClickListener listener;

    public OccasionAdapter(Context context, Activity activity, ArrayList<NamedImage> list, Boolean listOrGrid) {
        this.context = context;
        this.occasions = list;
        this.isList = listOrGrid;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OccasionViewHolder viewHolder = (OccasionViewHolder) holder;
        // The placeholder drawable shows while the image loads. The image path is appended
        // directly after the fixed host.
        Glide.with(context).load("https://shop.example" + this.occasions.get(position).imageUrl).placeholder(R.drawable.baker_text).into(viewHolder.occasionImage);
        viewHolder.nameView.setText(this.occasions.get(position).name);
    }    

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = isList ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_occasion_list, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_occasion, parent, false);
        return new OccasionViewHolder(itemView, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.occasions.size();
    }

    public static class OccasionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView occasionImage;
        public TextView nameView;

        public final ViewClickListener listener;

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                // The index is read at tap time and can be NO_POSITION while the adapter has
                // pending updates.
                this.listener.onViewClick(this.getAdapterPosition(), v);
            }
        }

        public OccasionViewHolder(View itemView, ViewClickListener listener) {
            super(itemView);
            this.listener = listener;
            this.occasionImage = itemView.findViewById(R.id.ivOccasion);
            this.nameView = itemView.findViewById(R.id.tvOccasionName);
            itemView.setOnClickListener(this);
        }
    }
}
