package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.teldevio.R;

import java.util.ArrayList;

import app.model.catalog.ProductImage;
import i.d.a.b;

/**
 * Pages banners, with one center-cropped ImageView per banner built in code.
 */
public class BannerPagerAdapter2 extends h.d0.a.a {
    public Context context;
    public ArrayList<ProductImage> banners;

    public BannerPagerAdapter2(Context context, ArrayList<ProductImage> banners) {
        this.context = context;
        this.banners = banners;
    }
    @Override
    public int b() {
        return banners.size();
    }
    @Override
    public boolean d(View view, Object object) {
        // c returns the ImageView itself as the page key, so identity comparison matches a page to
        // its view.
        return view == object;
    }
    @NonNull
    @Override
    public Object c(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(NoOpClickListener.INSTANCE);
        b.d(context)
                .n("https://storefront.example" + banners.get(position).image)
                .h(R.drawable.teldevio)
                .x(imageView);

        container.addView(imageView);
        return imageView;
    }
    @Override
    public void a(ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that c added for this position.
        container.removeView((View) object);
    }
}
