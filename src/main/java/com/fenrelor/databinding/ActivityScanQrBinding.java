/*
 * View binding for the scan-QR layout, holding typed references to its root and five child views.
 * The inflate overloads build the view tree and hand it to bind, which looks each child up by ID
 * and either builds the binding or throws. Nothing is shared between calls beyond the returned
 * instance.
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
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;
import com.fenrelor.view.ScanBoxView;

/**
 * The HMS scan page: the container the scan view goes into, the scan box over it and the picture,
 * torch and create-code buttons.
 */
public final class ActivityScanQrBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView createQrIv;

  @NonNull
  public final AppCompatImageView flashlightIv;

  @NonNull
  public final AppCompatImageView photoIv;

  @NonNull
  public final ScanBoxView scanAnimView;

  @NonNull
  public final RelativeLayout scanContainer;

  private ActivityScanQrBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView createQrIv,
      @NonNull AppCompatImageView flashlightIv, @NonNull AppCompatImageView photoIv,
      @NonNull ScanBoxView scanAnimView, @NonNull RelativeLayout scanContainer) {
    this.rootView = rootView;
    this.createQrIv = createQrIv;
    this.flashlightIv = flashlightIv;
    this.photoIv = photoIv;
    this.scanAnimView = scanAnimView;
    this.scanContainer = scanContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so layout params from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view itself afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the first view that was
    // not found.
    int id;
    // Any break leaves this block without constructing the binding and falls through to the
    // exception below.
    missingId: {
      // The ID name crate_qr_iv is used as the layout defines it, even though the field is
      // createQrIv.
      id = R.id.crate_qr_iv;
      AppCompatImageView createQrIv = ViewBindings.findChildViewById(rootView, id);
      if (createQrIv == null) {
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

      id = R.id.scan_anim_view;
      ScanBoxView scanAnimView = ViewBindings.findChildViewById(rootView, id);
      if (scanAnimView == null) {
        break missingId;
      }

      id = R.id.scan_container;
      RelativeLayout scanContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityScanQrBinding((RelativeLayout) rootView, createQrIv, flashlightIv, photoIv,
          scanAnimView, scanContainer);
    }
    // getResourceName gives the full package:type/name form, so the message identifies exactly
    // which ID was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
