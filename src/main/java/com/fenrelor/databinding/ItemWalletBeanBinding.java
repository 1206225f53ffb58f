/*
 * Holds a LinearLayoutCompat root for ViewBinding, and getRoot returns the public rootView field,
 * which callers may reassign since it is not final.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * 代币列表
 */
public final class ItemWalletBeanBinding implements ViewBinding {
  @NonNull
  public LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

}
