/*
 * Uses a single RadioButton as the ViewBinding root, and getRoot returns the public rootView field
 * without any lookup.
 */
package com.fenrelor.databinding;

import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 壁纸分类布局
 */
public final class ItemWallpaperCategoryBinding implements ViewBinding {
  @NonNull
  public RadioButton rootView;

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

}
