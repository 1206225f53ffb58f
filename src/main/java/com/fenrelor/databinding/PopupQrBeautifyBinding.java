/*
 * Gives typed access to a ShadowLayout root and the RecyclerView inside it, from
 * popup_qr_beautify. inflate builds the tree and passes the root to bind, which finds the list by
 * id and builds the binding. If the list is absent, bind throws a NullPointerException carrying
 * the id's name.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.fenrelor.R;

public final class PopupQrBeautifyBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  /**
   * Looked up under R.id.point_rv, so the field name and the id differ.
   */
  @NonNull
  public final RecyclerView pointList;

  public PopupQrBeautifyBinding(@NonNull ShadowLayout rootView, @NonNull RecyclerView pointList) {
    this.rootView = rootView;
    this.pointList = pointList;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupQrBeautifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupQrBeautifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is this layout's own top view; attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_qr_beautify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupQrBeautifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.point_rv;
      RecyclerView pointList = ViewBindings.findChildViewById(rootView, id);
      if (pointList == null) {
        break missingId;
      }

      // The root must be a ShadowLayout; any other type fails here with ClassCastException after
      // the list has been found.
      return new PopupQrBeautifyBinding((ShadowLayout) rootView, pointList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
