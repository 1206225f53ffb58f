/*
 * Wraps the watermark image preview layout in an object with typed final fields for its root, its
 * image view and its button. Either inflate overload builds the view tree and hands the root to
 * bind. bind looks up each required view by id and casts the root. It returns the filled object,
 * or throws naming the first view it could not find.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.MotionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityVideoWatermarkImgPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView previewIv;

  @NonNull
  public final MotionButton saveBtn;

  public ActivityVideoWatermarkImgPreviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView previewIv, @NonNull MotionButton saveBtn) {
    this.rootView = rootView;
    this.previewIv = previewIv;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root is left unattached and gets no layout params taken
   * from a parent.
   */
  @NonNull
  public static ActivityVideoWatermarkImgPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoWatermarkImgPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit it.
    // Attaching happens separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_watermark_img_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoWatermarkImgPreviewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // Lookups run in field order, so only the first absent view is reported. For example, if
    // preview_iv is found but save_btn is not, the message names <package>:id/save_btn.
    missingId: {
      id = R.id.preview_iv;
      AppCompatImageView previewIv = ViewBindings.findChildViewById(rootView, id);
      if (previewIv == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MotionButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityVideoWatermarkImgPreviewBinding((LinearLayoutCompat) rootView, previewIv,
          saveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
