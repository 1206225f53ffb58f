/*
 * Binds one row of two text views: bind finds title_tv and then value_tv under the given root and
 * wraps them with the root, which it casts to RelativeLayout. A missing id ends binding with a
 * NullPointerException naming the first id not found.
 */
package com.fenrelor.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

public final class DialogMoreInviteRecorderItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final AppCompatTextView valueTv;

  public DialogMoreInviteRecorderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView titleTv, @NonNull AppCompatTextView valueTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreInviteRecorderItemBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup, so a break here leaves it naming exactly the
    // missing view.
    missingId: {
      id = R.id.title_tv;
      AppCompatTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.value_tv;
      AppCompatTextView valueTv = rootView.findViewById(id);
      if (valueTv == null) {
        break missingId;
      }

      return new DialogMoreInviteRecorderItemBinding((RelativeLayout) rootView, titleTv, valueTv);
    }
    // If value_tv alone is missing, title_tv was already found and the message names value_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
