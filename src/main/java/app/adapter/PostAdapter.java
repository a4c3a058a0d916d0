/*
 * Shows posts as rows with an image, a title and a caption, with the image loaded by Glide behind
 * a placeholder. Each bind sets the image height to the screen width in pixels, so the image box
 * is square whenever its width also fills the screen. context must be an Activity, because binding
 * casts it to reach the window manager.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.model.Banner;
import app.ui.listener.ViewClickListener;

public class PostAdapter extends RecyclerView.Adapter {

    public static class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView postImage;
        public TextView titleView;
        public TextView captionView;

        public final ViewClickListener listener = null;

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onViewClick(this.getAdapterPosition(), v);
            }
        }

        public PostViewHolder(View itemView, ViewClickListener listener) {
            super(itemView);
            this.postImage = itemView.findViewById(R.id.ivPostImage);
            this.titleView = itemView.findViewById(R.id.tvTitle);
            this.captionView = itemView.findViewById(R.id.tvCaption);
            itemView.setOnClickListener(this);
        }
    }

    public ArrayList<Banner> posts;
    public Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostViewHolder viewHolder = (PostViewHolder) holder;
        // Metrics are read again on every bind, and widthPixels follows the current orientation.
        // For example, a 1080x2340 screen in portrait gives 1080.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The height is set on every bind, so a recycled row keeps no size from an earlier post.
        viewHolder.postImage.getLayoutParams().height = dm.widthPixels;
        Glide.with(context).load("https://shop.example" + this.posts.get(position).imageUrl).placeholder(R.drawable.baker_text).into(viewHolder.postImage);
        viewHolder.titleView.setText(this.posts.get(position).title);
        viewHolder.captionView.setText(this.posts.get(position).caption);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);
        // No listener is passed, and the holder's listener field is always null, so taps on a post
        // row reach no handler.
        return new PostViewHolder(itemView, null);
    }

    @Override
    public int getItemCount() {
        return this.posts.size();
    }

    /**
     * context is cast to Activity in onBindViewHolder, so an Activity has to be passed here.
     */
    public PostAdapter(Context context, Activity activity, ArrayList<Banner> list) {
        this.context = context;
        this.posts = list;
    }
}
