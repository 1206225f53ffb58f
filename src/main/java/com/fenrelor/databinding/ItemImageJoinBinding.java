/*
 * Presents a CardView as a ViewBinding root, with getRoot returning the public rootView field
 * exactly as it stands.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * 拼接布局
 */
public final class ItemImageJoinBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

}
