/*
 * Wraps a RelativeLayout root held in a public, reassignable field; getRoot simply returns that
 * field.
 */
package com.fenrelor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityScanQrActivityBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
