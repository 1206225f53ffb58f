/*
 * Binds a LinearLayoutCompat root to a text view, an image view and an editable field, found by
 * the default_tv, icon_tv and name_et ids. Callers inflate the view themselves and pass the root
 * to bind. The itemLayout field is the root itself, cast rather than looked up, so when built
 * through bind it and rootView refer to the same object.
 */
package com.fenrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class LayoutChatGptNameEtBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat itemLayout;

  @NonNull
  public final AppCompatTextView defaultTv;

  @NonNull
  public final AppCompatImageView iconTv;

  @NonNull
  public final AppCompatEditText nameEt;

  public LayoutChatGptNameEtBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat itemLayout, @NonNull AppCompatTextView defaultTv,
      @NonNull AppCompatImageView iconTv, @NonNull AppCompatEditText nameEt) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.defaultTv = defaultTv;
    this.iconTv = iconTv;
    this.nameEt = nameEt;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatGptNameEtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, so a root of the wrong type throws ClassCastException before
      // any lookup runs.
      LinearLayoutCompat itemLayout = (LinearLayoutCompat) rootView;

      id = R.id.default_tv;
      AppCompatTextView defaultTv = ViewBindings.findChildViewById(rootView, id);
      if (defaultTv == null) {
        break missingId;
      }

      id = R.id.icon_tv;
      AppCompatImageView iconTv = ViewBindings.findChildViewById(rootView, id);
      if (iconTv == null) {
        break missingId;
      }

      id = R.id.name_et;
      AppCompatEditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      // All three lookups succeeded; the root is passed both as rootView and as itemLayout.
      return new LayoutChatGptNameEtBinding((LinearLayoutCompat) rootView, itemLayout, defaultTv,
          iconTv, nameEt);
    }
    // A failed lookup leaves id at that view's id; with icon_tv missing, the message names
    // icon_tv's resource and name_et is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
