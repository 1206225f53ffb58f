/*
 * Binds a RelativeLayout root for ViewBinding callers, and getRoot reads back the public rootView
 * field without any lookup or check.
 */
package com.fenrelor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 图片预览布局
 */
public final class ItemImagePreviewPagerBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
