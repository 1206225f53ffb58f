/*
 * Binds the item_repay_compare layout, a LinearLayoutCompat root with three text views under the
 * ids deBjTv, deBxTv and monthTv. inflate builds the view and passes its root to bind. bind finds
 * the three children in that order and throws on the first one missing.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ItemRepayCompareBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView deBjTv;

  @NonNull
  public final AppCompatTextView deBxTv;

  @NonNull
  public final AppCompatTextView monthTv;

  public ItemRepayCompareBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView deBjTv, @NonNull AppCompatTextView deBxTv,
      @NonNull AppCompatTextView monthTv) {
    this.rootView = rootView;
    this.deBjTv = deBjTv;
    this.deBxTv = deBxTv;
    this.monthTv = monthTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent; inflating with false keeps the returned view
   * as the item root for bind to cast.
   */
  @NonNull
  public static ItemRepayCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_repay_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRepayCompareBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it names the failed one; with deBxTv
    // missing, id is R.id.deBxTv and monthTv is never searched.
    missingId: {
      id = R.id.deBjTv;
      AppCompatTextView deBjTv = ViewBindings.findChildViewById(rootView, id);
      if (deBjTv == null) {
        break missingId;
      }

      id = R.id.deBxTv;
      AppCompatTextView deBxTv = ViewBindings.findChildViewById(rootView, id);
      if (deBxTv == null) {
        break missingId;
      }

      id = R.id.monthTv;
      AppCompatTextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat happens only once all three children have been found.
      return new ItemRepayCompareBinding((LinearLayoutCompat) rootView, deBjTv, deBxTv, monthTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
