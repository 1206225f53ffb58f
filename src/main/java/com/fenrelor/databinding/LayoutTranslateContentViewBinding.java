/*
 * Exposes a mutable public View as the binding root; getRoot returns whatever was last assigned,
 * initially null.
 */
package com.fenrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTranslateContentViewBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
