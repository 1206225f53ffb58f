/*
 * Wraps the activity_video_duplicate_process layout. inflate builds the views from that layout and
 * hands the root to bind. bind finds the hint text view, the save button and the RecyclerView by
 * id and stores them, with the root, in final fields. Callers may also call bind on a view tree
 * they already hold. A child that cannot be found stops bind with a NullPointerException naming
 * the absent id.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.MotionButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityVideoDuplicateProcessBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final MotionButton saveButton;

  @NonNull
  public final RecyclerView videoList;

  /**
   * rootView and container are both RelativeLayout, and bind passes the same root object for each,
   * so after bind the two fields refer to one view. Swapping these same-typed arguments would
   * still compile.
   */
  public ActivityVideoDuplicateProcessBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView hintText, @NonNull RelativeLayout container,
      @NonNull MotionButton saveButton, @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.container = container;
    this.saveButton = saveButton;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDuplicateProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDuplicateProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build matching LayoutParams. Attaching is
    // done by hand so that bind receives the layout root rather than the parent. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_video_duplicate_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDuplicateProcessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.hint_tv;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // container is the root itself, cast here before save_btn is checked. A root that is not a
      // RelativeLayout therefore throws ClassCastException before any later missing-id report.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.save_btn;
      MotionButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.video_rv;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      return new ActivityVideoDuplicateProcessBinding((RelativeLayout) rootView, hintText,
          container, saveButton, videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
