/*
 * Hosts an image-cropping view inflated from a layout and configures it from an Intent carrying
 * extras keyed with the com.yalantis.ucrop prefix. setImageData first applies the options through
 * processOptions, then loads the input image with its output target. It shows a toast when a URI
 * is missing or loading throws. The compression format and quality chosen there are kept in fields
 * and used later by saveCroppedImage, which crops, logs and forwards the result to the caller's
 * callback. The listener set in initView logs rotation, scale and load events, and fades the crop
 * view to full opacity once the image has loaded.
 */
package com.fenrelor.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrelor.R;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import app.util.LogUtil;
import app.util.ToastUtil;
import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.util.ArrayList;

public class ImgCropView extends FrameLayout {

    public static String TAG = "ImgCropView";
    public UCropView cropView;
    public GestureCropImageView cropImageView;
    public OverlayView overlayView;

    /**
     * Used when the Intent names no compression format.
     */
    public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.JPEG;
    public Bitmap.CompressFormat compressFormat = DEFAULT_FORMAT;
    public int compressQuality = 90;
    /**
     * Replaced by processOptions only when the Intent supplies exactly three entries.
     */
    public int[] allowedGestures = {1, 2, 3};

    public ImgCropView(@NonNull Context context) {
        this(context, null);
    }

    public ImgCropView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgCropView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View view = inflate(context, R.layout.layout_img_crop_view, this);
        cropView = view.findViewById(R.id.crop_view);
        overlayView = cropView.getOverlayView();
        cropImageView = cropView.getCropImageView();
        // Registered before any image is loaded so that onLoadComplete can run the fade-in.
        cropImageView.setTransformImageListener(mImageListener);
    }

    public TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onRotate(float currentAngle) {
            LogUtil.instance.logError(TAG, "图片旋转: " + currentAngle );
        }

        @Override
        public void onScale(float currentScale) {
            LogUtil.instance.logInfo(TAG, "图片缩放: " + currentScale);
        }

        @Override
        public void onLoadComplete() {
            LogUtil.instance.logInfo(TAG, "图片加载完成:");
            // Fades the crop view's alpha to 1 over 300 ms, starting slowly and speeding up.
            ImgCropView.getCropView(ImgCropView.this).animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            LogUtil.instance.logError(TAG, "图片加载失败");
        }
    };

    public void setImageData(@NonNull Intent intent) {
        Uri inputUri = intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        Uri outputUri = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // Options are applied before the URIs are checked, so they take effect even when no image
        // gets loaded.
        processOptions(intent);

        if (inputUri != null && outputUri != null) {
            try {
                cropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                // Any failure from setImageUri shows the same message as missing URIs.
                ToastUtil.INSTANCE.showToast("图片路径为空");
            }
        } else {
            ToastUtil.INSTANCE.showToast("图片路径为空");
        }
    }

    public final void processOptions(@NonNull Intent intent) {
        // Bitmap compression options
        String compressionFormatName = intent.getStringExtra("com.yalantis.ucrop.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        // An empty or absent name keeps JPEG. A name that matches no CompressFormat constant makes
        // valueOf throw IllegalArgumentException.
        if (!TextUtils.isEmpty(compressionFormatName)) {
            compressFormat = Bitmap.CompressFormat.valueOf(compressionFormatName);
        }
        this.compressFormat = (compressFormat == null) ? DEFAULT_FORMAT : compressFormat;

        // Defaults to 90 when the extra is absent, the same as the field's initial value.
        compressQuality = intent.getIntExtra("com.yalantis.ucrop.CompressionQuality", 90);

        // Gestures options
        int[] allowedGestures = intent.getIntArrayExtra("com.yalantis.ucrop.AllowedGestures");
        if (allowedGestures != null && allowedGestures.length == 3) {
            this.allowedGestures = allowedGestures;
        }

        // Crop image view options
        cropImageView.setMaxBitmapSize(intent.getIntExtra("com.yalantis.ucrop.MaxBitmapSize", 0));
        cropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.yalantis.ucrop.MaxScaleMultiplier", 10.0F));
        cropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.yalantis.ucrop.ImageToCropBoundsAnimDuration", 500));

        // Overlay view options
        overlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.yalantis.ucrop.FreeStyleCrop", false));
        overlayView.setDimmedColor(intent.getIntExtra("com.yalantis.ucrop.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
        overlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.yalantis.ucrop.CircleDimmedLayer", false));
        overlayView.setShowCropFrame(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropFrame", true));
        overlayView.setCropFrameColor(intent.getIntExtra("com.yalantis.ucrop.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        overlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.yalantis.ucrop.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        overlayView.setShowCropGrid(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropGrid", true));
        overlayView.setCropGridRowCount(intent.getIntExtra("com.yalantis.ucrop.CropGridRowCount", 2));
        overlayView.setCropGridColumnCount(intent.getIntExtra("com.yalantis.ucrop.CropGridColumnCount", 2));
        overlayView.setCropGridColor(intent.getIntExtra("com.yalantis.ucrop.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        overlayView.setCropGridStrokeWidth(intent.getIntExtra("com.yalantis.ucrop.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));

        // Aspect ratio options
        float aspectRatioX = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioX", -1.0F);
        float aspectRatioY = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioY", -1.0F);

        int aspectRationSelectedByDefault = intent.getIntExtra("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("com.yalantis.ucrop.AspectRatioOptions");
        // An explicit X and Y pair wins over the preset list. For example, 16 and 9 give about
        // 1.78, while 0 and 0 give NaN, which is stored as 0.
        if (aspectRatioX >= 0 && aspectRatioY >= 0) {
            cropImageView.setTargetAspectRatio(Float.isNaN(aspectRatioX / aspectRatioY) ? 0.0F : aspectRatioX / aspectRatioY);
        } else if (aspectRatioList != null && aspectRationSelectedByDefault < aspectRatioList.size()) {
            cropImageView.setTargetAspectRatio(Float.isNaN(aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioX() / aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioY()) ? 0.0F : aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioX() / aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioY());
        } else {
            cropImageView.setTargetAspectRatio(0.0F);
        }

        // Result bitmap max size options
        int maxSizeX = intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0);

        // Both limits must be positive; otherwise the image view's result size limits are left as
        // they were.
        if (maxSizeX > 0 && maxSizeY > 0) {
            cropImageView.setMaxResultImageSizeX(maxSizeX);
            cropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    /**
     * Wraps the caller's callback so each success and failure is logged first, then passed on with
     * the same arguments.
     */
    public void saveCroppedImage(BitmapCropCallback callback) {
        cropImageView.cropAndSaveImage(this.compressFormat, this.compressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                LogUtil.instance.logInfo(TAG, "保存成功： 路径：" + resultUri + " 宽：" + imageWidth + " 高：" + imageHeight);
                callback.onBitmapCropped(resultUri, offsetX, offsetY, imageWidth, imageHeight);
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                t.printStackTrace();
                LogUtil.instance.logError(TAG, "保存失败： " + t.getMessage());
                callback.onCropFailure(t);
            }
        });
    }

    public void setAspectRatio(float aspectRatioX, float aspectRatioY) {
        // Same NaN-to-0 rule as processOptions. It is followed by setImageToWrapCropBounds().
        cropImageView.setTargetAspectRatio(Float.isNaN(aspectRatioX / aspectRatioY) ? 0.0F : aspectRatioX / aspectRatioY);
        cropImageView.setImageToWrapCropBounds();
    }

    /**
     * true selects overlay mode 1 and false selects mode 0; the image is then fitted to the crop
     * bounds again.
     */
    public void setFreestyleCropEnabled(boolean isEnabled) {
        overlayView.setFreestyleCropMode(isEnabled ? 1 : 0);
        cropImageView.setImageToWrapCropBounds();
    }

    /**
     * Static accessor that the anonymous image listener uses to reach cropView.
     */
    public static UCropView getCropView(ImgCropView view) {
        return view.cropView;
    }

}
