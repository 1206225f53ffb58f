/*
 * Gives typed access to the views of the activity_scan_qr_hms layout, with a RelativeLayout root
 * and six child views. Either inflate overload creates the root and passes it to bind. A caller
 * that already has an inflated root can call bind directly. bind finds each child by id and only
 * builds the binding when every lookup succeeds. All fields are final and set once in the
 * constructor, so a binding holds the exact views found at bind time and never a partial set.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityScanQrHmsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView crateQrIv;

  @NonNull
  public final AppCompatImageView flashlightIv;

  @NonNull
  public final AppCompatImageView photoIv;

  @NonNull
  public final FrameLayout previewFl;

  @NonNull
  public final AppCompatTextView scanQrHintTv;

  /**
   * Declared as plain View, so any view class with this id satisfies the lookup. The other fields
   * need their exact widget class, and a mismatch throws ClassCastException when bind assigns the
   * lookup result.
   */
  @NonNull
  public final View scanView;

  public ActivityScanQrHmsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView crateQrIv, @NonNull AppCompatImageView flashlightIv,
      @NonNull AppCompatImageView photoIv, @NonNull FrameLayout previewFl,
      @NonNull AppCompatTextView scanQrHintTv, @NonNull View scanView) {
    this.rootView = rootView;
    this.crateQrIv = crateQrIv;
    this.flashlightIv = flashlightIv;
    this.photoIv = photoIv;
    this.previewFl = previewFl;
    this.scanQrHintTv = scanQrHintTv;
    this.scanView = scanView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrHmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrHmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is what bind needs. A non-null parent still supplies layout params. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_qr_hms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrHmsBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still naming that view. The success
    // path returns from inside, so the throw below is reached only through a break.
    missingId: {
      id = R.id.crate_qr_iv;
      AppCompatImageView crateQrIv = ViewBindings.findChildViewById(rootView, id);
      if (crateQrIv == null) {
        break missingId;
      }

      id = R.id.flashlight_iv;
      AppCompatImageView flashlightIv = ViewBindings.findChildViewById(rootView, id);
      if (flashlightIv == null) {
        break missingId;
      }

      id = R.id.photo_iv;
      AppCompatImageView photoIv = ViewBindings.findChildViewById(rootView, id);
      if (photoIv == null) {
        break missingId;
      }

      id = R.id.preview_fl;
      FrameLayout previewFl = ViewBindings.findChildViewById(rootView, id);
      if (previewFl == null) {
        break missingId;
      }

      id = R.id.scan_qr_hint_tv;
      AppCompatTextView scanQrHintTv = ViewBindings.findChildViewById(rootView, id);
      if (scanQrHintTv == null) {
        break missingId;
      }

      id = R.id.scan_view;
      View scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      // The cast comes after all six lookups. A root that is not a RelativeLayout therefore fails
      // with ClassCastException only once every child has been found.
      return new ActivityScanQrHmsBinding((RelativeLayout) rootView, crateQrIv, flashlightIv,
          photoIv, previewFl, scanQrHintTv, scanView);
    }
    // Example: if flashlight_iv is absent, id still holds R.id.flashlight_iv. The message then
    // ends with that entry's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
