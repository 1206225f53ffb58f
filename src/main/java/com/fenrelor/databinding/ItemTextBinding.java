/*
 * Binds the item_text layout, whose root is itself a single AppCompatTextView, so rootView and
 * textView are the same object. inflate creates the view and bind casts it; no child lookup
 * happens, so binding never fails over a missing id.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

public final class ItemTextBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  public ItemTextBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what rejects a null root before a binding with
    // null fields is built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view; a root of any other type throws ClassCastException here.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new ItemTextBinding((AppCompatTextView) rootView, textView);
  }
}
