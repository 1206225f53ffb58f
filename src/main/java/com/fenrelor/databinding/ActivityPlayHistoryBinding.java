// Generated-style view binding of activity_play_history (the game play history page).
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;
import com.fenrelor.view.rv.RefreshRecyclerView;

/**
 * Binds activity_play_history: the root LinearLayout and its one required RefreshRecyclerView.
 */
public final class ActivityPlayHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RefreshRecyclerView refreshRecyclerView;

  /**
   * Private, so an instance comes only from bind, either directly or through one of the inflate
   * overloads.
   */
  private ActivityPlayHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RefreshRecyclerView refreshRecyclerView) {
    this.rootView = rootView;
    this.refreshRecyclerView = refreshRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root; when attachToParent is
    // true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_play_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayHistoryBinding bind(@NonNull View rootView) {
    int id;
    // If the recycler view's ID is not found, control leaves the block with id still set, and the
    // code after it reports that ID by name.
    missingId: {
      id = R.id.refresh_recycler_view;
      RefreshRecyclerView refreshRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (refreshRecyclerView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with another root type fails with
      // ClassCastException.
      return new ActivityPlayHistoryBinding((LinearLayout) rootView, refreshRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
