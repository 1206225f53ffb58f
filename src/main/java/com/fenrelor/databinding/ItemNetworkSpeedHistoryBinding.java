/*
 * Binds the item_network_speed_history layout, a LinearLayoutCompat root with five text views, to
 * typed references. inflate creates the view and passes its root to bind. bind resolves the
 * children by id in a fixed order and fails on the first missing one. itemLayout is not a separate
 * child but the root itself, so when built through bind, itemLayout and rootView refer to the same
 * object.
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

public final class ItemNetworkSpeedHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView itemDelayTv;

  @NonNull
  public final AppCompatTextView itemDownTv;

  /**
   * Same instance as rootView when created by bind, which casts the root instead of searching for
   * it.
   */
  @NonNull
  public final LinearLayoutCompat itemLayout;

  @NonNull
  public final AppCompatTextView itemNetworkTypeTv;

  @NonNull
  public final AppCompatTextView itemTimeTv;

  @NonNull
  public final AppCompatTextView itemUpTv;

  public ItemNetworkSpeedHistoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView itemDelayTv, @NonNull AppCompatTextView itemDownTv,
      @NonNull LinearLayoutCompat itemLayout, @NonNull AppCompatTextView itemNetworkTypeTv,
      @NonNull AppCompatTextView itemTimeTv, @NonNull AppCompatTextView itemUpTv) {
    this.rootView = rootView;
    this.itemDelayTv = itemDelayTv;
    this.itemDownTv = itemDownTv;
    this.itemLayout = itemLayout;
    this.itemNetworkTypeTv = itemNetworkTypeTv;
    this.itemTimeTv = itemTimeTv;
    this.itemUpTv = itemUpTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it after inflating.
   */
  @NonNull
  public static ItemNetworkSpeedHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself for bind to cast, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_network_speed_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetworkSpeedHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_delay_tv;
      AppCompatTextView itemDelayTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDelayTv == null) {
        break missingId;
      }

      id = R.id.item_down_tv;
      AppCompatTextView itemDownTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDownTv == null) {
        break missingId;
      }

      // The root doubles as itemLayout, so it is cast here rather than searched for; a root that
      // is not a LinearLayoutCompat throws ClassCastException before the remaining three lookups
      // run.
      LinearLayoutCompat itemLayout = (LinearLayoutCompat) rootView;

      id = R.id.item_network_type_tv;
      AppCompatTextView itemNetworkTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNetworkTypeTv == null) {
        break missingId;
      }

      id = R.id.item_time_tv;
      AppCompatTextView itemTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeTv == null) {
        break missingId;
      }

      id = R.id.item_up_tv;
      AppCompatTextView itemUpTv = ViewBindings.findChildViewById(rootView, id);
      if (itemUpTv == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once, through itemLayout, as the layout
      // field.
      return new ItemNetworkSpeedHistoryBinding((LinearLayoutCompat) rootView, itemDelayTv,
          itemDownTv, itemLayout, itemNetworkTypeTv, itemTimeTv, itemUpTv);
    }
    // If item_time_tv is missing, for example, id equals R.id.item_time_tv here and item_up_tv was
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
