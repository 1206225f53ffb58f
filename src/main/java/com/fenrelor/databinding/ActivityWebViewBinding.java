/*
 * getRoot returns the plain LinearLayout kept in rootView; the field is public and mutable, and no
 * member here assigns it.
 */
package com.fenrelor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
