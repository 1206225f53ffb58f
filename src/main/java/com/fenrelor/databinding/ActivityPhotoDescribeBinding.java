/*
 * Maps the activity_photo_describe layout to a bottom button bar and a unit TextView under a
 * LinearLayoutCompat root. Inflation and binding take the same path: inflate builds the view tree,
 * then bind resolves both children by id and either returns the holder or throws, naming the first
 * one missing.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;
import com.fenrelor.view.BottomBtnView;

public final class ActivityPhotoDescribeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final BottomBtnView bottomBtnView;

  @NonNull
  public final TextView unitTv;

  public ActivityPhotoDescribeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BottomBtnView bottomBtnView, @NonNull TextView unitTv) {
    this.rootView = rootView;
    this.bottomBtnView = bottomBtnView;
    this.unitTv = unitTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoDescribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. A null parent combined with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.activity_photo_describe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoDescribeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_btn_view;
      BottomBtnView bottomBtnView = rootView.findViewById(id);
      if (bottomBtnView == null) {
        break missingId;
      }

      id = R.id.unit_tv;
      TextView unitTv = rootView.findViewById(id);
      if (unitTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat, so binding any other root view
      // throws ClassCastException even when both children are found.
      return new ActivityPhotoDescribeBinding((LinearLayoutCompat) rootView, bottomBtnView, unitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
