/*
 * Binds the activity_video_to_img_preview layout: an all-select button, a LinearLayoutCompat
 * container, an image RecyclerView and a save button, under a LinearLayoutCompat root. inflate
 * builds the views and passes the root to bind. bind resolves the ids in the order all_select_btn,
 * button_ll, img_rv, save_btn and keeps each view in a final field. The first id it cannot find is
 * reported in a NullPointerException, and no binding is returned.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.MotionButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityVideoToImgPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MotionButton allSelectButton;

  @NonNull
  public final LinearLayoutCompat buttonLayout;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final MotionButton saveButton;

  /**
   * Two pairs share a type: rootView with buttonLayout, and allSelectButton with saveButton. A
   * transposed argument therefore compiles, so keep the order that bind uses.
   */
  public ActivityVideoToImgPreviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MotionButton allSelectButton, @NonNull LinearLayoutCompat buttonLayout,
      @NonNull RecyclerView imageList, @NonNull MotionButton saveButton) {
    this.rootView = rootView;
    this.allSelectButton = allSelectButton;
    this.buttonLayout = buttonLayout;
    this.imageList = imageList;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoToImgPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoToImgPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root LayoutParams suited to that parent. false
    // keeps the inflater from returning the parent instead of the layout root; attaching then
    // happens below.
    View root = inflater.inflate(R.layout.activity_video_to_img_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoToImgPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // left at the lookup that failed. For example, if all_select_btn and button_ll are found but
    // img_rv is missing, the message names img_rv and save_btn is never looked up.
    missingId: {
      id = R.id.all_select_btn;
      MotionButton allSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (allSelectButton == null) {
        break missingId;
      }

      id = R.id.button_ll;
      LinearLayoutCompat buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.img_rv;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MotionButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new ActivityVideoToImgPreviewBinding((LinearLayoutCompat) rootView, allSelectButton,
          buttonLayout, imageList, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
