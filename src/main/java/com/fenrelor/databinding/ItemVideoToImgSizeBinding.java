/*
 * Exposes an AppCompatCheckBox through ViewBinding using a public, assignable rootView field; with
 * no constructor, inflate or bind, getRoot returns whatever was stored there.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

public final class ItemVideoToImgSizeBinding implements ViewBinding {
  @NonNull
  public AppCompatCheckBox rootView;

  @Override
  @NonNull
  public AppCompatCheckBox getRoot() {
    return rootView;
  }
}
