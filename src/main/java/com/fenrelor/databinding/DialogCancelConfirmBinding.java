/*
 * Binds a LinearLayout root with no child references: bind wraps an existing view, and getRoot
 * returns it from the final rootView field.
 */
package com.fenrelor.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCancelConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DialogCancelConfirmBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only casts the given view and looks up nothing, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  public static DialogCancelConfirmBinding bind(@NonNull View rootView) {
    return new DialogCancelConfirmBinding((LinearLayout) rootView);
  }
}
