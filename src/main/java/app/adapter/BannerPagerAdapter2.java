/*
 * Supplies one ImageView page per ProductImage in banners to a ViewPager. getCount sizes the pager
 * from the list, instantiateItem builds a center-cropped image for a position, starts its load,
 * attaches it to the container and returns that same view as the page key, and destroyItem
 * detaches it again, so the list must not shrink while the pager still holds pages for the removed
 * positions.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.teldevio.R;

import java.util.ArrayList;

import app.model.catalog.ProductImage;
import com.bumptech.glide.Glide;

public class BannerPagerAdapter2 extends PagerAdapter {
    public Context context;
    public ArrayList<ProductImage> banners;

    public BannerPagerAdapter2(Context context, ArrayList<ProductImage> banners) {
        this.context = context;
        this.banners = banners;
    }
    @Override
    public int getCount() {
        return banners.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison matches a page to
        // its view.
        return view == object;
    }
    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is built for each page; nothing is reused between positions.
        ImageView imageView = new ImageView(context);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(NoOpClickListener.INSTANCE);
        // The stored image value is a relative path joined to a fixed host prefix; the placeholder
        // drawable shows until Glide delivers the image into this view.
        Glide.with(context)
                .load("https://storefront.example" + banners.get(position).image)
                .placeholder(R.drawable.teldevio)
                .into(imageView);

        // The adapter attaches the page itself; the pager expects instantiateItem to add the view
        // before returning its key.
        container.addView(imageView);
        return imageView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added for this position.
        container.removeView((View) object);
    }
}
