/*
 * Wraps only a root ConstraintLayout with no child fields or factories; getRoot returns the value
 * callers put in rootView.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PsCustomFragmentPreviewBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
