// Generated-style view binding of item_award (one prize row of the game play history).
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

/**
 * Binds one item_award row: the root LinearLayout plus the award, game name and time text views,
 * all of them required.
 */
public final class ItemAwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView awardTv;

  @NonNull
  public final AppCompatTextView gameNameTv;

  @NonNull
  public final AppCompatTextView timeTv;

  private ItemAwardBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView awardTv,
      @NonNull AppCompatTextView gameNameTv, @NonNull AppCompatTextView timeTv) {
    this.rootView = rootView;
    this.awardTv = awardTv;
    this.gameNameTv = gameNameTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument overload exists, so callers always pass a parent argument; it may be
   * null only when attachToParent is false.
   */
  @NonNull
  public static ItemAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the row gets layout params from it, but with false it is not
    // attached; attaching happens below only on request.
    View root = inflater.inflate(R.layout.item_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAwardBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order award_tv, game_name_tv, time_tv; the first missing one ends
    // the search, so later ones are never looked up.
    missingId: {
      id = R.id.award_tv;
      AppCompatTextView awardTv = ViewBindings.findChildViewById(rootView, id);
      if (awardTv == null) {
        break missingId;
      }

      id = R.id.game_name_tv;
      AppCompatTextView gameNameTv = ViewBindings.findChildViewById(rootView, id);
      if (gameNameTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      AppCompatTextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      return new ItemAwardBinding((LinearLayout) rootView, awardTv, gameNameTv, timeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if time_tv alone is absent, the message ends with com.fenrelor:id/time_tv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
