/*
 * Wraps only a root CardView with no child fields or factory methods; callers assign rootView, and
 * getRoot returns it.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutVideoDuplicateProcessCoverBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
