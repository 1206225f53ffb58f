/*
 * Implements ViewBinding around a RelativeLayout; getRoot returns the current value of rootView, a
 * public field that is not final.
 */
package com.fenrelor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityBannerAdTestBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
