/*
 * Wraps one inflated item_currency_type layout: a RelativeLayout root holding two text views and
 * an ImageFilterView, so row code can set them directly. inflate builds the view, optionally
 * attaches it, and hands the root to bind. bind resolves the three children by id and fails on the
 * first missing one. The constructor is private, so inflate and bind are the only ways to obtain
 * an instance.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

/**
 * One row of the currency picker: flag, code and name.
 */
public final class ItemCurrencyTypeBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  public RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView currencyNameTv;

  @NonNull
  public final AppCompatTextView currencyTypeTv;

  @NonNull
  public final ImageFilterView nationalFlagIv;

  private ItemCurrencyTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView currencyNameTv, @NonNull AppCompatTextView currencyTypeTv,
      @NonNull ImageFilterView nationalFlagIv) {
    this.rootView = rootView;
    this.currencyNameTv = currencyNameTv;
    this.currencyTypeTv = currencyTypeTv;
    this.nationalFlagIv = nationalFlagIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only a three-argument inflate exists; attachToParent true needs a non-null parent because
   * addView is called on it.
   */
  @NonNull
  public static ItemCurrencyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the item root rather than parent, which bind casts, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_currency_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyTypeBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the lookup that failed; with currency_type_tv missing, the message
    // names it and national_flag_iv is never searched.
    missingId: {
      id = R.id.currency_name_tv;
      AppCompatTextView currencyNameTv = ViewBindings.findChildViewById(rootView, id);
      if (currencyNameTv == null) {
        break missingId;
      }

      id = R.id.currency_type_tv;
      AppCompatTextView currencyTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (currencyTypeTv == null) {
        break missingId;
      }

      id = R.id.national_flag_iv;
      ImageFilterView nationalFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (nationalFlagIv == null) {
        break missingId;
      }

      // All three lookups succeeded; the root is cast rather than looked up and must be a
      // RelativeLayout.
      return new ItemCurrencyTypeBinding((RelativeLayout) rootView, currencyNameTv, currencyTypeTv,
          nationalFlagIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
