/*
 * Wraps only a root FrameLayout, with no child fields or factories; getRoot returns rootView as
 * last assigned.
 */
package com.fenrelor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PsCustomPreviewImageBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
