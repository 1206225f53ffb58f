/*
 * ViewPager adapter that shows one zoomable image per URL in imageUrls. instantiateItem inflates a
 * page, configures its SubsamplingScaleImageView and starts a Glide bitmap load through loadImage.
 * Whether the load succeeds, is cleared or fails, the page's progress bar is hidden. Each image
 * view carries its URL as its tag and forwards clicks to the optional OnImageClickListener.
 * setPrimaryItem records the page ViewPager currently shows, and getPrimaryView exposes it.
 */
package com.fenrelor.ui.pageadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.fenrelor.R;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import app.util.LogUtil;

import java.util.ArrayList;

public class ImagePreviewPagerAdapter extends PagerAdapter {
    public static String TAG = "ImagePagerAdapter";


    public Context context;
    /**
     * getCount and instantiateItem read this list directly, so page count and order follow it.
     */
    public ArrayList<String> imageUrls;
    public int displayWidth;
    public LayoutInflater inflater;

    public OnImageClickListener onImageClickListener;


    public ImagePreviewPagerAdapter(Context context, ArrayList<String> imageUrls, int displayWidth) {
        this.context = context;
        this.displayWidth = displayWidth;
        this.imageUrls = imageUrls;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Stays null until ViewPager first calls setPrimaryItem.
     */
    public View primaryView;

    /**
     * One listener is shared by every page; the view it receives is the clicked image view, whose
     * tag holds the URL.
     */
    public View.OnClickListener itemClickListener = view -> notifyImageClick(view);

    private void notifyImageClick(View view) {
        if (onImageClickListener != null) {
            onImageClickListener.onImageClick(view);
        }
    }

    public View getPrimaryView() {
        return primaryView;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view returned by instantiateItem.
        container.removeView((View) object);
    }

    public void loadImage(Object url, SubsamplingScaleImageView imageView, ProgressBar progressBar) {
        LogUtil.instance.logInfo(TAG, "图片URL-->" + url);
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Very tall images are shown with a fixed initial state
                if (resource.getHeight() >= ScreenUtils.getScreenHeight() && resource.getHeight() / ScreenUtils.getScreenHeight() >= 3) {
                    // Reached when the bitmap height divided by the screen height (integer
                    // division) is at least 3; with a 2000 px screen, 6000 px qualifies (6000 /
                    // 2000 = 3), while 5999 px gives 2 and takes the else branch.
                    imageView.setMinimumScaleType(2);
                    // Starts at half scale with the view centred on the image's top-left point,
                    // orientation 0.
                    imageView.setImage(ImageSource.bitmap(resource),
                            new ImageViewState(0.5f,
                                    new PointF(0, 0), 0));
                } else {
                    imageView.setMinimumScaleType(3);
                    imageView.setImage(ImageSource.bitmap(resource));
                    imageView.setDoubleTapZoomStyle(3);
                }
                // Every outcome hides the progress bar, so a failed load leaves an empty page
                // rather than a spinner.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_image_preview_pager, container, false);
        SubsamplingScaleImageView imageView = view.findViewById(R.id.preview_image_iv);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);

        // Zoom is configured before the load starts; loadImage may change the minimum scale type
        // once the bitmap size is known.
        imageView.setMaxScale(5.0f);
        imageView.setQuickScaleEnabled(true);
        imageView.setZoomEnabled(true);
        imageView.setMinimumScaleType(3);
        String imgUrl = imageUrls.get(position);
        progressBar.setVisibility(View.VISIBLE);
        loadImage(imgUrl, imageView, progressBar);
        // The URL tag lets click receivers tell which image was tapped.
        imageView.setTag(imgUrl);
        imageView.setOnClickListener(itemClickListener);
        // The page must be added to the container before it is returned, as PagerAdapter requires.
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this with the object from instantiateItem for the current page.
        primaryView = (View) object;
    }

    public interface OnImageClickListener {
        void onImageClick(View v);
    }
}
