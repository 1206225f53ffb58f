/*
 * Binds the activity_crop layout. inflate loads it without attaching and passes the root to bind,
 * which needs two child views: a BottomBtnView under bottom_btn_view and an ImgCropView under
 * img_crop_view. If either is absent, bind throws a NullPointerException naming the first missing
 * ID; otherwise it casts the root to LinearLayoutCompat and returns an instance holding all three.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;
import com.fenrelor.view.BottomBtnView;
import com.fenrelor.view.ImgCropView;

public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final BottomBtnView bottomButtonView;

  @NonNull
  public final ImgCropView imageCropView;

  public ActivityCropBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BottomBtnView bottomButtonView, @NonNull ImgCropView imageCropView) {
    this.rootView = rootView;
    this.bottomButtonView = bottomButtonView;
    this.imageCropView = imageCropView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent must be non-null when attachToParent is true, because addView is then called on it
   * after inflation.
   */
  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If img_crop_view is the one absent, id still holds R.id.img_crop_view when break runs, so
    // that is the name reported.
    missingId: {
      id = R.id.bottom_btn_view;
      BottomBtnView bottomButtonView = rootView.findViewById(id);
      if (bottomButtonView == null) {
        break missingId;
      }

      id = R.id.img_crop_view;
      ImgCropView imageCropView = rootView.findViewById(id);
      if (imageCropView == null) {
        break missingId;
      }

      return new ActivityCropBinding((LinearLayoutCompat) rootView, bottomButtonView, imageCropView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
