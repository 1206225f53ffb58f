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

import e.f.a.a.c0;
import e.g.a.s.l.c_2;
import e.o.a.a.b1.g.e_2;
import e.o.a.a.b1.g.f_2;
import app.util.LogUtil;

import java.util.ArrayList;

public class ImagePreviewPagerAdapter extends PagerAdapter {
    public static String TAG = "ImagePagerAdapter";


    public Context context;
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


    public View primaryView;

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
        container.removeView((View) object);
    }

    public void loadImage(Object url, SubsamplingScaleImageView imageView, ProgressBar progressBar) {
        LogUtil.instance.logInfo(TAG, "图片URL-->" + url);
        e.g.a.b_2.t(context).f().A0(url).v0(new c_2<Bitmap>() {
            @Override
            public void b(@NonNull Bitmap resource, @Nullable e.g.a.s.m.b_2<? super Bitmap> transition) {
                // Very tall images are shown with a fixed initial state
                if (resource.getHeight() >= c0.d() && resource.getHeight() / c0.d() >= 3) {
                    imageView.setMinimumScaleType(2);
                    imageView.E0(e_2.b(resource),
                            new f_2(0.5f,
                                    new PointF(0, 0), 0));
                } else {
                    imageView.setMinimumScaleType(3);
                    imageView.setImage(e_2.b(resource));
                    imageView.setDoubleTapZoomStyle(3);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void i(@Nullable Drawable drawable) {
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
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_image_preview_pager, container, false);
        SubsamplingScaleImageView imageView = view.findViewById(R.id.preview_image_iv);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);

        imageView.setMaxScale(5.0f);
        imageView.setQuickScaleEnabled(true);
        imageView.setZoomEnabled(true);
        imageView.setMinimumScaleType(3);
        String imgUrl = imageUrls.get(position);
        progressBar.setVisibility(View.VISIBLE);
        loadImage(imgUrl, imageView, progressBar);
        imageView.setTag(imgUrl);
        imageView.setOnClickListener(itemClickListener);
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        primaryView = (View) object;
    }

    public interface OnImageClickListener {
        void onImageClick(View v);
    }
}
