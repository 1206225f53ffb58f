/*
 * Gives typed access to an input row: bind takes an already inflated root, finds three children by
 * id and wraps them together with the root. There is no inflate here, so the view tree has to be
 * created elsewhere before bind is called.
 */
package com.fenrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class LayoutLoadInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Same object as rootView, held a second time under another name; both fields point at the view
   * passed to bind.
   */
  @NonNull
  public final LinearLayoutCompat rootAlias;

  @NonNull
  public final AppCompatEditText moneyEt;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final AppCompatTextView unitTv;

  public LayoutLoadInputBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat rootAlias, @NonNull AppCompatEditText moneyEt,
      @NonNull AppCompatTextView nameTv, @NonNull AppCompatTextView unitTv) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.moneyEt = moneyEt;
    this.nameTv = nameTv;
    this.unitTv = unitTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The cast to rootAlias runs before any lookup, so a root that is not a LinearLayoutCompat fails
   * with ClassCastException even when all children exist.
   */
  @NonNull
  public static LayoutLoadInputBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    LinearLayoutCompat rootAlias = (LinearLayoutCompat) rootView;

    int id;
    missingId: {
      id = R.id.money_et;
      AppCompatEditText moneyEt = ViewBindings.findChildViewById(rootView, id);
      if (moneyEt == null) {
        break missingId;
      }

      id = R.id.name_tv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.unit_tv;
      AppCompatTextView unitTv = ViewBindings.findChildViewById(rootView, id);
      if (unitTv == null) {
        break missingId;
      }

      return new LayoutLoadInputBinding((LinearLayoutCompat) rootView, rootAlias, moneyEt, nameTv,
          unitTv);
    }
    // For example, a root holding money_et but no name_tv leaves id at R.id.name_tv, and the
    // exception names that id; unit_tv is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
