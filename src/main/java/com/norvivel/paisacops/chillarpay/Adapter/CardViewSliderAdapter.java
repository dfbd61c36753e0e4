/*
 * Pages a list of drawables as images that fill each page. FIT_XY stretches them without keeping
 * their aspect ratio. The pager creates each page view in instantiateItem and removes it in
 * destroyItem.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * The banner pager of the retailer home: one full-size image page per drawable.
 */
public class CardViewSliderAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<Drawable> images;

    public CardViewSliderAdapter(Context mContext, ArrayList<Drawable> images) {
        this.mContext = mContext;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key that instantiateItem returns is the view itself, so an identity comparison
        // matches them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(images.get(position));
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned for this position, so removing
        // it undoes that add.
        container.removeView((View) object);
    }
}
