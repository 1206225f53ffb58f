/*
 * Wraps a mutable public RefreshView as the binding root; getRoot hands back that field, null
 * until something assigns it.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.view.RefreshView;

public final class LayoutRefreshRecyclerViewBinding implements ViewBinding {
  @NonNull
  public RefreshView rootView;

  @Override
  @NonNull
  public RefreshView getRoot() {
    return rootView;
  }
}
