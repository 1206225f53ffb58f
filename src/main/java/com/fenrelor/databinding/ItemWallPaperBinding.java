/*
 * Exposes a MaterialCardView as the ViewBinding root, and getRoot returns the public rootView
 * field exactly as it is currently set.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * 壁纸布局
 */
public final class ItemWallPaperBinding implements ViewBinding {
  @NonNull
  public MaterialCardView rootView;

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

}
