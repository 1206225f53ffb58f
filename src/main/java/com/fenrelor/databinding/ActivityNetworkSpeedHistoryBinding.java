/*
 * Binds the activity_network_speed_history layout: a RecyclerView, a text view, an included item
 * layout wrapped in ItemNetworkSpeedHistoryBinding, and the RelativeLayout root. Inflation goes
 * through bind, which looks up three ids in order and throws, naming the first missing one. The
 * root is cast and stored twice, as rootView and as container.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityNetworkSpeedHistoryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Same object as rootView. Bind derives it from the root cast rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView historyRv;

  /**
   * Binding over the included item layout found by the id included. Its inner views are resolved
   * by ItemNetworkSpeedHistoryBinding.bind.
   */
  @NonNull
  public final ItemNetworkSpeedHistoryBinding included;

  @NonNull
  public final AppCompatTextView noHistoryTv;

  /**
   * Parameter order differs from field order: container comes fourth, after included. Positional
   * calls must follow this signature, not the field list.
   */
  public ActivityNetworkSpeedHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView historyRv, @NonNull ItemNetworkSpeedHistoryBinding included,
      @NonNull RelativeLayout container, @NonNull AppCompatTextView noHistoryTv) {
    this.rootView = rootView;
    this.container = container;
    this.historyRv = historyRv;
    this.included = included;
    this.noHistoryTv = noHistoryTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkSpeedHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkSpeedHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind sees the layout root; a non-null parent is needed when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_network_speed_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkSpeedHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.history_rv;
      RecyclerView historyRv = ViewBindings.findChildViewById(rootView, id);
      if (historyRv == null) {
        break missingId;
      }

      id = R.id.included;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      ItemNetworkSpeedHistoryBinding binding_included = ItemNetworkSpeedHistoryBinding.bind(included);

      // The root doubles as container. This cast runs before the no_history_tv lookup, so a wrong
      // root type throws ClassCastException even if that view is also missing.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.no_history_tv;
      AppCompatTextView noHistoryTv = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryTv == null) {
        break missingId;
      }

      return new ActivityNetworkSpeedHistoryBinding((RelativeLayout) rootView, historyRv,
          binding_included, container, noHistoryTv);
    }
    // For example, history_rv present but included missing leaves id at included, and that is the
    // name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
