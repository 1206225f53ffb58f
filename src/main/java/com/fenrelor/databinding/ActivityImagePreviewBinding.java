/*
 * Wraps a FrameLayout as a ViewBinding root; getRoot returns whatever view has been assigned to
 * the public rootView field.
 */
package com.fenrelor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
