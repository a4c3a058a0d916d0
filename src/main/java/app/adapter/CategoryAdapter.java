/*
 * Shows a list of Brand items in a RecyclerView, each row with the brand's image and name. The
 * horizontal flag, fixed at construction, chooses which of two row layouts every holder inflates,
 * and both layouts must contain ivCategoryImage and tvCategoryName. Row clicks travel through
 * CategoryHolder to the public listener field, which must be assigned before holders are created,
 * because each holder copies the value the field had at that moment.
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

import java.util.ArrayList;

import app.model.Brand;
import app.ui.listener.ViewClickListener;
import com.bumptech.glide.Glide;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //Adapter Variables
    public Context context;

    //Category Model Items
    public ArrayList<Brand> categories;

    //Listener
    public ViewClickListener listener;

    //Boolean
    public Boolean horizontal;

    public CategoryAdapter(Context context, Activity activity, ArrayList<Brand> categories, Boolean horizontal) {
        this.context = context;
        this.categories = categories;
        this.horizontal = horizontal;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // horizontal is a boxed Boolean, so a null value throws when it is unboxed here.
        if (horizontal) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category_list, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category, parent, false);
        }
        // The holder keeps this listener reference; later changes to the adapter's field do not
        // reach holders already created.
        return new CategoryHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        // imageUrl is a relative path joined to a fixed host prefix; the placeholder shows until
        // the load finishes.
        Glide.with(context)
                .load("https://storefront.example" + categories.get(position).imageUrl)
                .placeholder(R.drawable.baker_text)
                .into(categoryHolder.categoryImage);
        categoryHolder.nameView.setText(categories.get(position).name);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    //ViewHolder Class
    public static class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ViewClickListener listener;
        public ImageView categoryImage;
        public TextView nameView;

        public CategoryHolder(View itemView, ViewClickListener listener) {
            super(itemView);
            this.listener = listener;
            categoryImage = itemView.findViewById(R.id.ivCategoryImage);
            nameView = itemView.findViewById(R.id.tvCategoryName);
            // The whole row is clickable, not only the image or name.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored; getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) if the row is no longer bound, and that value is
            // passed on as is.
            if (listener != null) {
                listener.onViewClick(getAdapterPosition(), v);
            }
        }
    }
}
