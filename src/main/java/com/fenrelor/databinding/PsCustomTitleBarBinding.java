/*
 * Wraps a plain View as a ViewBinding root; getRoot returns the public rootView field as last
 * assigned.
 */
package com.fenrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PsCustomTitleBarBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
