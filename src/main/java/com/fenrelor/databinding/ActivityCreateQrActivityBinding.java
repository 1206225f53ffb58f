/*
 * Implements ViewBinding with a plain LinearLayout root; getRoot returns whatever the public,
 * non-final rootView field holds at that moment.
 */
package com.fenrelor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCreateQrActivityBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
