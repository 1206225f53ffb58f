/*
 * Finds the two ImageFilterView children, colorIv and indicatorIv, in the item_photo_background
 * layout and keeps them beside its LinearLayoutCompat root. inflate builds the layout, optionally
 * attaches it, and then hands the root to bind, which does the lookups and either returns a filled
 * binding or throws naming the first missing id.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

/**
 * 照片背景布局
 */
public final class ItemPhotoBackgroundBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageFilterView colorIv;

  @NonNull
  public final ImageFilterView indicatorIv;

  public ItemPhotoBackgroundBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageFilterView colorIv, @NonNull ImageFilterView indicatorIv) {
    this.rootView = rootView;
    this.colorIv = colorIv;
    this.indicatorIv = indicatorIv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than the parent, which bind
    // needs. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_photo_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id set to the first view not
    // found, with colorIv checked before indicatorIv.
    missingId: {
      id = R.id.color_iv;
      ImageFilterView colorIv = (ImageFilterView) rootView.findViewById(id);
      if (colorIv == null) {
        break missingId;
      }

      id = R.id.indicator_iv;
      ImageFilterView indicatorIv = (ImageFilterView) rootView.findViewById(id);
      if (indicatorIv == null) {
        break missingId;
      }

      return new ItemPhotoBackgroundBinding((LinearLayoutCompat) rootView, colorIv, indicatorIv);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
