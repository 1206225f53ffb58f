/*
 * Stores a LinearLayoutCompat root in a public mutable field; getRoot returns the field as
 * currently assigned.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ActivityVerifyCodeBinding implements ViewBinding {
  @NonNull
  public LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
