/*
 * Binds a view tree rooted in a ShadowLayout from the com.lihang package to typed references for
 * two text views, two image views, an editable field, a RelativeLayout and a Space. There is no
 * inflate method, so callers inflate the view themselves and pass its root to bind. bind resolves
 * the seven child ids in a fixed order. The binding is built only when all seven are found;
 * otherwise the exception names the first missing id.
 */
package com.fenrelor.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.fenrelor.R;

public final class ItemCurrencyConvertBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final AppCompatTextView currencyNameTv;

  @NonNull
  public final AppCompatTextView currencyTypeTv;

  @NonNull
  public final AppCompatImageView downIv;

  @NonNull
  public final RelativeLayout itemMainLl;

  @NonNull
  public final AppCompatEditText moneyEt;

  @NonNull
  public final ImageFilterView nationalFlagIv;

  @NonNull
  public final Space space;

  /**
   * Public constructor accepts any views without checks; only bind verifies that each child exists
   * under the root.
   */
  public ItemCurrencyConvertBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatTextView currencyNameTv, @NonNull AppCompatTextView currencyTypeTv,
      @NonNull AppCompatImageView downIv, @NonNull RelativeLayout itemMainLl,
      @NonNull AppCompatEditText moneyEt, @NonNull ImageFilterView nationalFlagIv,
      @NonNull Space space) {
    this.rootView = rootView;
    this.currencyNameTv = currencyNameTv;
    this.currencyTypeTv = currencyTypeTv;
    this.downIv = downIv;
    this.itemMainLl = itemMainLl;
    this.moneyEt = moneyEt;
    this.nationalFlagIv = nationalFlagIv;
    this.space = space;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ShadowLayout; the cast at the end throws ClassCastException otherwise, and
   * only after all seven child lookups have succeeded.
   */
  @NonNull
  public static ItemCurrencyConvertBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, break skips the constructor call and leaves id set to the failed id; if
    // money_et is missing, id is R.id.money_et and the two lookups after it are skipped.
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

      id = R.id.down_iv;
      AppCompatImageView downIv = ViewBindings.findChildViewById(rootView, id);
      if (downIv == null) {
        break missingId;
      }

      id = R.id.item_main_ll;
      RelativeLayout itemMainLl = ViewBindings.findChildViewById(rootView, id);
      if (itemMainLl == null) {
        break missingId;
      }

      id = R.id.money_et;
      AppCompatEditText moneyEt = ViewBindings.findChildViewById(rootView, id);
      if (moneyEt == null) {
        break missingId;
      }

      id = R.id.national_flag_iv;
      ImageFilterView nationalFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (nationalFlagIv == null) {
        break missingId;
      }

      // The Space child is required like any other, so a layout without it fails to bind even
      // though a Space draws nothing.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new ItemCurrencyConvertBinding((ShadowLayout) rootView, currencyNameTv, currencyTypeTv,
          downIv, itemMainLl, moneyEt, nationalFlagIv, space);
    }
    // Converts the failing id to its resource name so the NullPointerException message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
