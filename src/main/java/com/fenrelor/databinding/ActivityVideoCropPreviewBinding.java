/*
 * Binds the activity_video_crop_preview layout, a LinearLayoutCompat root holding a
 * StyledPlayerView and a MotionButton. inflate creates the root and hands it to bind. bind looks
 * up both children and throws a NullPointerException naming the first absent one. This class only
 * exposes the views; it sets no player and registers no click handling.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.MotionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.fenrelor.R;

public final class ActivityVideoCropPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * A StyledPlayerView shows no media until a player is set on it, and this binding sets none.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final MotionButton saveBtn;

  public ActivityVideoCropPreviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StyledPlayerView playerView, @NonNull MotionButton saveBtn) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCropPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCropPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_crop_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCropPreviewBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.save_btn;
      // The view under save_btn must be a MotionButton, from ConstraintLayout's utils package. A
      // plain Button there fails with ClassCastException rather than a missing-view error.
      MotionButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      return new ActivityVideoCropPreviewBinding((LinearLayoutCompat) rootView, playerView,
          saveBtn);
    }
    // Example: if player_view is absent, the search stops at once, and the message names
    // player_view even when save_btn is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
