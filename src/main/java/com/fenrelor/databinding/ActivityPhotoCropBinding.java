/*
 * Maps the activity_photo_crop layout to typed references: a crop view, a bottom button bar and a
 * size RecyclerView under a LinearLayoutCompat root. Both inflate methods funnel into bind. bind
 * looks up each child by id and builds the holder only when all three exist; otherwise it throws,
 * naming the first id it could not find.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;
import com.fenrelor.view.BottomBtnView;
import com.fenrelor.view.ImgCropView;

public final class ActivityPhotoCropBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final BottomBtnView bottomBtnView;

  @NonNull
  public final ImgCropView imgCropView;

  @NonNull
  public final RecyclerView sizeRv;

  public ActivityPhotoCropBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BottomBtnView bottomBtnView, @NonNull ImgCropView imgCropView,
      @NonNull RecyclerView sizeRv) {
    this.rootView = rootView;
    this.bottomBtnView = bottomBtnView;
    this.imgCropView = imgCropView;
    this.sizeRv = sizeRv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout parameters and the view is attached
    // below instead. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_photo_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoCropBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the view that was not
    // found. The views are checked in this order: bottom bar, crop view, size list.
    missingId: {
      id = R.id.bottom_btn_view;
      BottomBtnView bottomBtnView = rootView.findViewById(id);
      if (bottomBtnView == null) {
        break missingId;
      }

      id = R.id.img_crop_view;
      ImgCropView imgCropView = rootView.findViewById(id);
      if (imgCropView == null) {
        break missingId;
      }

      id = R.id.size_rv;
      RecyclerView sizeRv = rootView.findViewById(id);
      if (sizeRv == null) {
        break missingId;
      }

      return new ActivityPhotoCropBinding((LinearLayoutCompat) rootView, bottomBtnView, imgCropView,
          sizeRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
