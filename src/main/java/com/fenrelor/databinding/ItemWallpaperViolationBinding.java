/*
 * Uses a single CheckBox as the ViewBinding root, and getRoot returns the public rootView field
 * unchanged.
 */
package com.fenrelor.databinding;

import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 壁纸违规选项布局
 */
public final class ItemWallpaperViolationBinding implements ViewBinding {
  @NonNull
  public CheckBox rootView;

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

}
