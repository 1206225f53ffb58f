/*
 * Wraps a LinearLayout as a ViewBinding root; getRoot hands back the view currently held in the
 * public rootView field.
 */
package com.fenrelor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityGameListBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
