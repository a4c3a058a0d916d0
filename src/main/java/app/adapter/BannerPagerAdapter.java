/*
 * Pages through home banners in a ViewPager, using one image view per banner that is built in code
 * rather than inflated. Each image is loaded by Glide from a fixed host joined with the banner's
 * path and is cropped to fill the page. Taps go to a BannerClickListener, which reads the same
 * list and context this adapter holds.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.model.HomeSlide;

public class BannerPagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<HomeSlide> banners;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The banner's path is appended directly after the host, with no separator added between
        // them.
        Glide.with(context).load("https://shop.example" + this.banners.get(position).imageUrl).into(imageView);
        container.addView(imageView);
        imageView.setOnClickListener(new BannerClickListener(this, position));
        // The view itself is returned as the page's key, and isViewFromObject() matches keys by identity.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem() created and returned for this page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * The context is used both for Glide loads and for starting activities from banner taps.
     */
    public BannerPagerAdapter(Context context, ArrayList<HomeSlide> list) {
        this.context = context;
        this.banners = list;
    }
}
