/*
 * Binds the item_photot_crop_size layout, keeping its FrameLayout root and the single
 * AppCompatTextView sizeTv. inflate creates the view tree and passes its root to bind. bind
 * locates sizeTv and returns a binding, or throws NullPointerException naming the id when that
 * view is absent.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

/**
 * 裁剪尺寸布局
 */
public final class ItemPhototCropSizeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView sizeTv;

  public ItemPhototCropSizeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView sizeTv) {
    this.rootView = rootView;
    this.sizeTv = sizeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhototCropSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the FrameLayout root itself. Attaching is done
    // afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_photot_crop_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhototCropSizeBinding bind(@NonNull View rootView) {
    int id;
    // If sizeTv is not found, the break skips construction and leaves id on size_tv for the error
    // below. A root that is not a FrameLayout fails at the cast instead.
    missingId: {
      id = R.id.size_tv;
      AppCompatTextView sizeTv = (AppCompatTextView) rootView.findViewById(id);
      if (sizeTv == null) {
        break missingId;
      }

      return new ItemPhototCropSizeBinding((FrameLayout) rootView, sizeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
