/*
 * Binds a title layout whose root view is itself the title: bind casts the given view to TextView
 * and stores it as both the root and titleText, so the two fields always reference one object.
 */
package com.fenrelor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView titleText;

  public DialogTitleBinding(@NonNull TextView rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made; the root is the title, and the cast throws ClassCastException for
    // any other view type.
    TextView titleText = (TextView) rootView;

    return new DialogTitleBinding((TextView) rootView, titleText);
  }
}
