/*
 * Exposes a LinearLayout as the ViewBinding root, and getRoot returns the public rootView field as
 * currently assigned.
 */
package com.fenrelor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 无数据的界面
 */
public final class LayoutNoDataBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
