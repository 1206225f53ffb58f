/*
 * Uses a single EditText as the ViewBinding root, and getRoot returns the public rootView field
 * unchanged.
 */
package com.fenrelor.databinding;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutNumberBinding implements ViewBinding {
  @NonNull
  public EditText rootView;

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

}
