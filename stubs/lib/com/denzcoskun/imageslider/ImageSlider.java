// Stand-in for the image slider library (com.denzcoskun.imageslider), which the package registry
// does not serve. Only the members this app calls are here: it shows one image of the list at a
// time (loaded with Glide) and, once sliding is started, moves to the next every period.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends FrameLayout {

    private final ImageView imageView;
    private final List<SlideModel> images = new ArrayList<>();
    private int current;
    private int period;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                show((current + 1) % images.size());
                postDelayed(this, period);
            }
        }
    };

    public ImageSlider(Context context) {
        this(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageList(List<SlideModel> imageList) {
        images.clear();
        images.addAll(imageList);
        if (!images.isEmpty()) {
            show(0);
        }
    }

    public void startSliding(int changeablePeriod) {
        period = changeablePeriod;
        removeCallbacks(next);
        postDelayed(next, period);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void show(int position) {
        current = position;
        SlideModel slide = images.get(position);
        imageView.setScaleType(slide.getScaleType() == ScaleTypes.FIT ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(slide.getImageUrl()).into(imageView);
    }
}
