/*
 * Gives typed access to a block with a RadioGroup, a text view and two radio buttons. bind finds
 * these four children by id in the given root and builds the binding from them plus the root. If
 * any child is absent, construction stops with a NullPointerException naming its id.
 */
package com.fenrelor.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class LayoutLoadMethodBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RadioGroup amountMethodRg;

  @NonNull
  public final AppCompatTextView calculateMethodTv;

  @NonNull
  public final AppCompatRadioButton houseTotalAmountRb;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final RelativeLayout rootAlias;

  @NonNull
  public final AppCompatRadioButton totalAmountRb;

  public LayoutLoadMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioGroup amountMethodRg, @NonNull AppCompatTextView calculateMethodTv,
      @NonNull AppCompatRadioButton houseTotalAmountRb, @NonNull RelativeLayout rootAlias,
      @NonNull AppCompatRadioButton totalAmountRb) {
    this.rootView = rootView;
    this.amountMethodRg = amountMethodRg;
    this.calculateMethodTv = calculateMethodTv;
    this.houseTotalAmountRb = houseTotalAmountRb;
    this.rootAlias = rootAlias;
    this.totalAmountRb = totalAmountRb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order amount_method_rg, calculate_method_tv, house_total_amount_rb,
   * total_amount_rb; only the first one missing is reported.
   */
  @NonNull
  public static LayoutLoadMethodBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.amount_method_rg;
      RadioGroup amountMethodRg = ViewBindings.findChildViewById(rootView, id);
      if (amountMethodRg == null) {
        break missingId;
      }

      id = R.id.calculate_method_tv;
      AppCompatTextView calculateMethodTv = ViewBindings.findChildViewById(rootView, id);
      if (calculateMethodTv == null) {
        break missingId;
      }

      id = R.id.house_total_amount_rb;
      AppCompatRadioButton houseTotalAmountRb = ViewBindings.findChildViewById(rootView, id);
      if (houseTotalAmountRb == null) {
        break missingId;
      }

      // This cast sits between two lookups, so a root that is not a RelativeLayout is rejected
      // with ClassCastException only after the first three children have been found.
      RelativeLayout rootAlias = (RelativeLayout) rootView;

      id = R.id.total_amount_rb;
      AppCompatRadioButton totalAmountRb = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountRb == null) {
        break missingId;
      }

      // The second cast of the same view cannot fail here, since the one above has already
      // succeeded.
      return new LayoutLoadMethodBinding((RelativeLayout) rootView, amountMethodRg,
          calculateMethodTv, houseTotalAmountRb, rootAlias, totalAmountRb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
