/*
 * Exposes a mutable public FrameLayout as the binding root; getRoot returns the field, null until
 * a caller sets it.
 */
package com.fenrelor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTabBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
