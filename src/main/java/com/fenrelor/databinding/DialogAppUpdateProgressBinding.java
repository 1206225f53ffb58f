/*
 * Wraps a CardView root for ViewBinding; getRoot returns the public rootView field exactly as a
 * caller last assigned it.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class DialogAppUpdateProgressBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
