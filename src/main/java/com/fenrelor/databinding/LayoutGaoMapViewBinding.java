/*
 * Uses a plain View as the ViewBinding root, and getRoot returns the public rootView field
 * unchanged.
 */
package com.fenrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 地图布局
 */
public final class LayoutGaoMapViewBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
