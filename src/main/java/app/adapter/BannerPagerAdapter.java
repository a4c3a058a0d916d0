package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import app.model.HomeSlide;

/**
 * Pager of home slides. Each page is a center-cropped ImageView, and tapping it opens that slide's
 * action URL.
 */
public class BannerPagerAdapter extends h.d0.a.a {
    public Context context;
    public ArrayList<HomeSlide> banners;

    @Override
    public Object c(ViewGroup container, int position) {
        ImageView imageView = new ImageView(this.context);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        imageView.setScaleType(scaleType);
        i.d.a.b.d(context).n("https://shop.example" + this.banners.get(position).imageUrl).x(imageView);
        container.addView((View)imageView);
        imageView.setOnClickListener(new BannerClickListener(this, position));
        // The view itself is returned as the page's key, and d() matches keys by identity.
        return (Object)imageView;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Removes the same view that c() created and returned for this page.
        container.removeView((View) object);
    }

    @Override
    public int b() {
        return this.banners.size();
    }

    @Override
    public boolean d(View view, Object obj) {
        return view == obj;
    }

    public BannerPagerAdapter(Context context, ArrayList<HomeSlide> list) {
        this.context = context;
        this.banners = list;
    }
}
