/*
 * Inflates the activity_grid_preview layout and finds its two required children, a BottomBtnView
 * and an image view, by id, keeping them in final fields beside the RelativeLayout root. Both
 * inflate overloads end in bind, which can also be called on a tree that is already inflated. bind
 * either returns a binding with every field filled or throws when a child is absent.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;
import com.fenrelor.view.BottomBtnView;

public final class ActivityGridPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BottomBtnView bottomBtnView;

  @NonNull
  public final AppCompatImageView gridIv;

  public ActivityGridPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomBtnView bottomBtnView, @NonNull AppCompatImageView gridIv) {
    this.rootView = rootView;
    this.bottomBtnView = bottomBtnView;
    this.gridIv = gridIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGridPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGridPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the
    // inflated root, not the parent, is returned; attaching happens by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_grid_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGridPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_btn_view;
      BottomBtnView bottomBtnView = rootView.findViewById(id);
      if (bottomBtnView == null) {
        break missingId;
      }

      id = R.id.grid_iv;
      AppCompatImageView gridIv = rootView.findViewById(id);
      if (gridIv == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type fails
      // here with ClassCastException.
      return new ActivityGridPreviewBinding((RelativeLayout) rootView, bottomBtnView, gridIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
