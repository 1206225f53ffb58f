/*
 * View binding for the angle-measure screen: inflate builds the layout and passes its root to
 * bind, which finds the level view and then the angle text by id and returns them with the root
 * cast to LinearLayout. The first view not found leaves the labelled block with its id kept, and
 * the NullPointerException names that id's resource.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;
import com.fenrelor.view.AngleMeasureView;

/**
 * Binding for activity_angle_measure: the level view and the angle text, both required.
 */
public final class ActivityAngleMeasureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AngleMeasureView levelView;

  @NonNull
  public final AppCompatTextView angleTv;

  public ActivityAngleMeasureBinding(@NonNull LinearLayout rootView,
      @NonNull AngleMeasureView levelView,
      @NonNull AppCompatTextView angleTv) {
    this.rootView = rootView;
    this.levelView = levelView;
    this.angleTv = angleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAngleMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAngleMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout itself and not the parent; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_angle_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAngleMeasureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The level view is looked up first, so when both views are absent the message names
      // level_view.
      id = R.id.level_view;
      AngleMeasureView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.angle_tv;
      AppCompatTextView angleTv = ViewBindings.findChildViewById(rootView, id);
      if (angleTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ActivityAngleMeasureBinding((LinearLayout) rootView, levelView, angleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
