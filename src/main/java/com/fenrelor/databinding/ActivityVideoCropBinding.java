/*
 * Binds the activity_video_crop layout. It has a mute checkbox and two parallel groups of
 * controls: position, with x and y fields, and size, with width and height fields. Each group has
 * a label, a default-value text, a container and edit fields. Its inflate takes a parent and an
 * attach flag; a caller with no parent passes null and false. bind looks up eleven children in
 * field order and creates the binding only when all of them are found.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityVideoCropBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Must be an AppCompatCheckBox in the layout. A view of another class under mute_cb makes bind
   * throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final AppCompatCheckBox muteCb;

  @NonNull
  public final AppCompatTextView positionDefaultTv;

  @NonNull
  public final LinearLayoutCompat positionLl;

  @NonNull
  public final AppCompatTextView positionTv;

  /**
   * bind neither reads nor sets text in the four edit fields. They are handed over exactly as the
   * layout inflated them.
   */
  @NonNull
  public final AppCompatEditText positionXEt;

  @NonNull
  public final AppCompatEditText positionYEt;

  @NonNull
  public final AppCompatTextView sizeDefaultTv;

  @NonNull
  public final AppCompatEditText sizeHeightEt;

  @NonNull
  public final LinearLayoutCompat sizeLl;

  @NonNull
  public final AppCompatTextView sizeTv;

  @NonNull
  public final AppCompatEditText sizeWidthEt;

  public ActivityVideoCropBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox muteCb, @NonNull AppCompatTextView positionDefaultTv,
      @NonNull LinearLayoutCompat positionLl, @NonNull AppCompatTextView positionTv,
      @NonNull AppCompatEditText positionXEt, @NonNull AppCompatEditText positionYEt,
      @NonNull AppCompatTextView sizeDefaultTv, @NonNull AppCompatEditText sizeHeightEt,
      @NonNull LinearLayoutCompat sizeLl, @NonNull AppCompatTextView sizeTv,
      @NonNull AppCompatEditText sizeWidthEt) {
    this.rootView = rootView;
    this.muteCb = muteCb;
    this.positionDefaultTv = positionDefaultTv;
    this.positionLl = positionLl;
    this.positionTv = positionTv;
    this.positionXEt = positionXEt;
    this.positionYEt = positionYEt;
    this.sizeDefaultTv = sizeDefaultTv;
    this.sizeHeightEt = sizeHeightEt;
    this.sizeLl = sizeLl;
    this.sizeTv = sizeTv;
    this.sizeWidthEt = sizeWidthEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind expects. The parent, when
    // not null, still supplies layout params. Attaching happens by hand afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCropBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups follow field order, and the first null stops the search. Example: if position_x_et
    // and size_tv are both absent, the error names position_x_et, because it is checked fourth of
    // eleven; size_tv stays unreported until position_x_et exists.
    missingId: {
      id = R.id.mute_cb;
      AppCompatCheckBox muteCb = ViewBindings.findChildViewById(rootView, id);
      if (muteCb == null) {
        break missingId;
      }

      id = R.id.position_default_tv;
      AppCompatTextView positionDefaultTv = ViewBindings.findChildViewById(rootView, id);
      if (positionDefaultTv == null) {
        break missingId;
      }

      id = R.id.position_ll;
      // The container and the edit fields are bound independently by their own ids. A layout with
      // the fields but without position_ll still fails here.
      LinearLayoutCompat positionLl = ViewBindings.findChildViewById(rootView, id);
      if (positionLl == null) {
        break missingId;
      }

      id = R.id.position_tv;
      AppCompatTextView positionTv = ViewBindings.findChildViewById(rootView, id);
      if (positionTv == null) {
        break missingId;
      }

      id = R.id.position_x_et;
      AppCompatEditText positionXEt = ViewBindings.findChildViewById(rootView, id);
      if (positionXEt == null) {
        break missingId;
      }

      id = R.id.position_y_et;
      AppCompatEditText positionYEt = ViewBindings.findChildViewById(rootView, id);
      if (positionYEt == null) {
        break missingId;
      }

      id = R.id.size_default_tv;
      AppCompatTextView sizeDefaultTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeDefaultTv == null) {
        break missingId;
      }

      id = R.id.size_height_et;
      AppCompatEditText sizeHeightEt = ViewBindings.findChildViewById(rootView, id);
      if (sizeHeightEt == null) {
        break missingId;
      }

      id = R.id.size_ll;
      LinearLayoutCompat sizeLl = ViewBindings.findChildViewById(rootView, id);
      if (sizeLl == null) {
        break missingId;
      }

      id = R.id.size_tv;
      AppCompatTextView sizeTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.size_width_et;
      AppCompatEditText sizeWidthEt = ViewBindings.findChildViewById(rootView, id);
      if (sizeWidthEt == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root must be a RelativeLayout, or this
      // cast throws ClassCastException even though every child was found.
      return new ActivityVideoCropBinding((RelativeLayout) rootView, muteCb, positionDefaultTv,
          positionLl, positionTv, positionXEt, positionYEt, sizeDefaultTv, sizeHeightEt, sizeLl,
          sizeTv, sizeWidthEt);
    }
    // id still holds the value from the failed lookup, so the message names that view, for example
    // the size_height_et entry if it alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
