/*
 * Binds a RelativeLayout root to its two text views, found by the content_tv and name_tv ids.
 * Callers inflate the view themselves and pass its root to bind; a missing child stops binding
 * with an exception naming it.
 */
package com.fenrelor.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ItemGpsTestSpeedBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView contentTv;

  @NonNull
  public final AppCompatTextView nameTv;

  public ItemGpsTestSpeedBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView contentTv, @NonNull AppCompatTextView nameTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run content_tv first, then name_tv, so if both are missing the message names
   * content_tv.
   */
  @NonNull
  public static ItemGpsTestSpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_tv;
      AppCompatTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children are found.
      return new ItemGpsTestSpeedBinding((RelativeLayout) rootView, contentTv, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
