/*
 * Gives typed access to a two-text row: bind finds name_tv and rate_tv under the given root and
 * wraps them, together with the root cast to LinearLayoutCompat, in a binding.
 */
package com.fenrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class LayoutLoadRateBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Same object as rootView, kept under a second name.
   */
  @NonNull
  public final LinearLayoutCompat rootAlias;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final AppCompatTextView rateTv;

  public LayoutLoadRateBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat rootAlias, @NonNull AppCompatTextView nameTv,
      @NonNull AppCompatTextView rateTv) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.nameTv = nameTv;
    this.rateTv = rateTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The root cast runs first, before any lookup, so a root of the wrong type throws
   * ClassCastException rather than reporting a missing id.
   */
  @NonNull
  public static LayoutLoadRateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    LinearLayoutCompat rootAlias = (LinearLayoutCompat) rootView;

    int id;
    missingId: {
      id = R.id.name_tv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.rate_tv;
      AppCompatTextView rateTv = ViewBindings.findChildViewById(rootView, id);
      if (rateTv == null) {
        break missingId;
      }

      return new LayoutLoadRateBinding((LinearLayoutCompat) rootView, rootAlias, nameTv, rateTv);
    }
    // If name_tv is found but rate_tv is not, id holds R.id.rate_tv at this point and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
