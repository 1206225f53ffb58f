/*
 * Uses a single ImageView as the ViewBinding root, and getRoot returns the public rootView field
 * directly.
 */
package com.fenrelor.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemV2GiftSelectorTimeBinding implements ViewBinding {
  @NonNull
  public ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

}
