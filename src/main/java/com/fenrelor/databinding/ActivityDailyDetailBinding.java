/*
 * Implements ViewBinding with a DailyScrollView root; getRoot returns the public rootView field,
 * which is not final and can be reassigned.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.view.DailyScrollView;

public final class ActivityDailyDetailBinding implements ViewBinding {
  @NonNull
  public DailyScrollView rootView;

  @Override
  @NonNull
  public DailyScrollView getRoot() {
    return rootView;
  }
}
