/*
 * Gives typed access to a ShadowLayout root and a RecyclerView from popup_unit_convert. inflate
 * builds the tree and bind finds the list by id, or throws a NullPointerException naming the id
 * when it is absent.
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

public final class PopupUnitConvertBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  /**
   * Found under R.id.unit_rv, an id spelled differently from the field.
   */
  @NonNull
  public final RecyclerView unitList;

  public PopupUnitConvertBinding(@NonNull ShadowLayout rootView, @NonNull RecyclerView unitList) {
    this.rootView = rootView;
    this.unitList = unitList;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root is neither given parent layout parameters
   * nor attached.
   */
  @NonNull
  public static PopupUnitConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUnitConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_unit_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUnitConvertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unit_rv;
      RecyclerView unitList = ViewBindings.findChildViewById(rootView, id);
      if (unitList == null) {
        break missingId;
      }

      // Cast to ShadowLayout only after the list is found; a root of another type throws
      // ClassCastException here.
      return new PopupUnitConvertBinding((ShadowLayout) rootView, unitList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
