/*
 * Returns its RelativeLayout root from getRoot by reading the public rootView field, which stays
 * null until a caller assigns it.
 */
package com.fenrelor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogBuyBeanBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
