/*
 * Lists category names, one text row each, in a shared list-item layout. Taps on a whole row are
 * reported to listener with the tapped index. Each holder copies listener when it is created, so
 * listener has to be set before the RecyclerView first asks for rows.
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

import java.util.ArrayList;

import app.model.Category;
import app.ui.listener.ViewClickListener;

public class CityAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so a change to this list shows on screen only after the adapter is
     * notified.
     */
    public ArrayList<Category> cities;
    public ViewClickListener listener;

    public CityAdapter(Context context, Activity activity, ArrayList<Category> list) {
        this.cities = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityViewHolder viewHolder = (CityViewHolder) holder;
        viewHolder.cityView.setText(cities.get(position).name);
    }    

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_list_item, parent, false);
        return new CityViewHolder(itemView, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.cities.size();
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView cityView;

        public final ViewClickListener listener;

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                // The position is taken at tap time, so indexes stay correct after earlier rows
                // move. It can be NO_POSITION while a layout update is pending.
                this.listener.onViewClick(this.getAdapterPosition(), v);
            }
        }

        public CityViewHolder(View itemView, ViewClickListener listener) {
            super(itemView);
            this.listener = listener;
            this.cityView = itemView.findViewById(R.id.tvCityName);
            // The whole row is the click target, not just the name text.
            itemView.setOnClickListener(this);
        }
    }
}
