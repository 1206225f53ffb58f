/*
 * Presents a LinearLayoutCompat as the ViewBinding root, and getRoot returns the public, non-final
 * rootView field without any view lookup.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * 榜单布局
 */
public final class ItemRankBinding implements ViewBinding {
  @NonNull
  public LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

}
