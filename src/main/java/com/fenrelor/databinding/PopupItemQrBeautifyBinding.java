/*
 * Gives typed access to a row with an icon image and a name text, inflated from
 * popup_item_qr_beautify. inflate creates the view tree and passes its root to bind, which finds
 * the two children by id and hands them to the private constructor. bind is therefore the only way
 * to obtain an instance.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

/**
 * One row of the QR beautify style popup: the style's icon and its name.
 */
public final class PopupItemQrBeautifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView itemIconIv;

  @NonNull
  public final AppCompatTextView itemNameTv;

  /**
   * Private, so every instance has passed bind's lookups.
   */
  private PopupItemQrBeautifyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView itemIconIv, @NonNull AppCompatTextView itemNameTv) {
    this.rootView = rootView;
    this.itemIconIv = itemIconIv;
    this.itemNameTv = itemNameTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because the new root is added to it with
   * addView.
   */
  @NonNull
  public static PopupItemQrBeautifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_item_qr_beautify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupItemQrBeautifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_icon_iv;
      AppCompatImageView itemIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemIconIv == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      AppCompatTextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      return new PopupItemQrBeautifyBinding((LinearLayoutCompat) rootView, itemIconIv, itemNameTv);
    }
    // An icon found without a name view leaves id at R.id.item_name_tv, and the message names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
