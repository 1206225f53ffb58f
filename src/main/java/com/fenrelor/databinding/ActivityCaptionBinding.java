/*
 * Implements ViewBinding around a LinearLayoutCompat root; getRoot hands back whatever the public,
 * non-final rootView field holds when called.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ActivityCaptionBinding implements ViewBinding {
  @NonNull
  public LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
