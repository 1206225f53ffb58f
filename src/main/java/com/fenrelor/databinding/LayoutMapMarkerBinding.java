/*
 * Presents a FrameLayout as the ViewBinding root, and getRoot returns the public rootView field
 * exactly as it is currently assigned.
 */
package com.fenrelor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 地图标记布局
 */
public final class LayoutMapMarkerBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
