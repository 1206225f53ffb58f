/*
 * Wraps the activity_compass layout so callers get typed references to its root LinearLayout, the
 * calibration hint text, the CompassView dial and the heading degree and direction texts. Each
 * inflate overload builds the view tree unattached, adds it to the parent only if asked, and
 * passes the root to bind. bind looks up each child by ID in a fixed order and throws on the first
 * one that is absent, so a binding it returns never holds a missing view.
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
import com.fenrelor.view.CompassView;

/**
 * Binding for activity_compass: calibration hint, compass dial, heading degrees and direction, all required.
 */
public final class ActivityCompassBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView hintTv;

  @NonNull
  public final CompassView compassView;

  @NonNull
  public final AppCompatTextView degreeTv;

  @NonNull
  public final AppCompatTextView directionTv;

  /**
   * Stores the views exactly as given and does not check them against the layout; bind is the path
   * that ensures every field matches its layout ID.
   */
  public ActivityCompassBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView hintTv,
      @NonNull CompassView compassView,
      @NonNull AppCompatTextView degreeTv,
      @NonNull AppCompatTextView directionTv) {
    this.rootView = rootView;
    this.hintTv = hintTv;
    this.compassView = compassView;
    this.degreeTv = degreeTv;
    this.directionTv = directionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so that inflate returns the layout's own root rather than
    // the parent; attaching is then done by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompassBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before testing the result, so breaking out of this labeled
    // block leaves id naming the first missing view for the message below.
    missingId: {
      id = R.id.hint_tv;
      AppCompatTextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.compass_view;
      CompassView compassView = ViewBindings.findChildViewById(rootView, id);
      if (compassView == null) {
        break missingId;
      }

      id = R.id.degree_tv;
      AppCompatTextView degreeTv = ViewBindings.findChildViewById(rootView, id);
      if (degreeTv == null) {
        break missingId;
      }

      id = R.id.direction_tv;
      AppCompatTextView directionTv = ViewBindings.findChildViewById(rootView, id);
      if (directionTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCompassBinding((LinearLayout) rootView, hintTv, compassView, degreeTv, directionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name in package:type/entry form, so a missing hint view is
    // reported as com.fenrelor:id/hint_tv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
