/*
 * Wraps only a root SquareRelativeLayout, with no children, bind or inflate; getRoot returns the
 * rootView that callers set.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class PsCustomPreviewGalleryItemBinding implements ViewBinding {
  @NonNull
  public SquareRelativeLayout rootView;

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }
}
