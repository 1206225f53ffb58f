/*
 * Wraps only a root RelativeLayout; callers set rootView directly, and getRoot returns whatever it
 * holds.
 */
package com.fenrelor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutRankHeaderBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
