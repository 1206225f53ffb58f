/*
 * Binds the activity_video_duplicate_play layout. Its LinearLayoutCompat root holds two
 * StyledPlayerViews and two text views, originalTv and dedupTv. inflate creates the root and hands
 * it to bind. bind finds the four children by id and fails on the first one that is absent. The
 * binding sets no player and no text; it only keeps the references.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.fenrelor.R;

public final class ActivityVideoDuplicatePlayBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView dedupTv;

  @NonNull
  public final AppCompatTextView originalTv;

  /**
   * playerView1 and playerView2 share a type and differ only by id, player_view_1 and
   * player_view_2. bind matches purely by id, so swapping those ids in the layout would swap these
   * fields without any error.
   */
  @NonNull
  public final StyledPlayerView playerView1;

  @NonNull
  public final StyledPlayerView playerView2;

  public ActivityVideoDuplicatePlayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView dedupTv, @NonNull AppCompatTextView originalTv,
      @NonNull StyledPlayerView playerView1, @NonNull StyledPlayerView playerView2) {
    this.rootView = rootView;
    this.dedupTv = dedupTv;
    this.originalTv = originalTv;
    this.playerView1 = playerView1;
    this.playerView2 = playerView2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDuplicatePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDuplicatePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because it is told not to attach. A true attachToParent
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_duplicate_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDuplicatePlayBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Lookup order is dedup_tv, original_tv, player_view_1, player_view_2. With several views
    // absent, the error names whichever comes first in that order.
    missingId: {
      id = R.id.dedup_tv;
      AppCompatTextView dedupTv = ViewBindings.findChildViewById(rootView, id);
      if (dedupTv == null) {
        break missingId;
      }

      id = R.id.original_tv;
      AppCompatTextView originalTv = ViewBindings.findChildViewById(rootView, id);
      if (originalTv == null) {
        break missingId;
      }

      id = R.id.player_view_1;
      StyledPlayerView playerView1 = ViewBindings.findChildViewById(rootView, id);
      if (playerView1 == null) {
        break missingId;
      }

      id = R.id.player_view_2;
      StyledPlayerView playerView2 = ViewBindings.findChildViewById(rootView, id);
      if (playerView2 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. A root that is not a LinearLayoutCompat fails
      // this cast with ClassCastException.
      return new ActivityVideoDuplicatePlayBinding((LinearLayoutCompat) rootView, dedupTv,
          originalTv, playerView1, playerView2);
    }
    // Example: if only player_view_2 is absent, the first three lookups pass, and the message
    // names player_view_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
