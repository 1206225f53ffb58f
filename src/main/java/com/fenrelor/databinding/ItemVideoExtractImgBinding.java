/*
 * Exposes a CardView through ViewBinding using a public, assignable rootView field; with no
 * constructor, inflate or bind, getRoot returns whatever was stored there.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemVideoExtractImgBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
