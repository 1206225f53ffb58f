/*
 * Wraps a root of plain View type with nothing else; getRoot returns whatever rootView currently
 * holds.
 */
package com.fenrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PsCustomBottomNavBarBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
