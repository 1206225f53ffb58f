/*
 * Binds the activity_ffmpeg_video layout to fifteen typed fields: the root plus fourteen children
 * found by id. inflate inflates the layout, optionally attaches it, and calls bind. bind performs
 * the fourteen lookups in a fixed order and stops at the first one that returns null, throwing a
 * NullPointerException that carries that id's resource name. The views include an ExoPlayer
 * StyledPlayerView and a custom V2GiftSelectorTimeView, both looked up the same way as the
 * platform widgets. The root is exposed only through rootView and getRoot.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.fenrelor.R;
import com.fenrelor.view.V2GiftSelectorTimeView;

public final class ActivityFfmpegVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomLl;

  @NonNull
  public final FrameLayout containerFl;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final CardView playerFl;

  /**
   * StyledPlayerView from ExoPlayer's UI library. bind finds it by player_view like any other
   * child.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final AppCompatButton previewBtn;

  @NonNull
  public final AppCompatButton saveBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressLl;

  @NonNull
  public final AppCompatTextView progressTv;

  @NonNull
  public final AppCompatButton selectVideoBtn;

  @NonNull
  public final AppCompatTextView selectVideoTv;

  /**
   * Custom view type from com.fenrelor.view. bind requires only that a view of this type sits
   * under selector_time_view.
   */
  @NonNull
  public final V2GiftSelectorTimeView selectorTimeView;

  @NonNull
  public final AppCompatButton transitionBtn;

  /**
   * There are fifteen positional parameters: four are AppCompatButton, two FrameLayout and two
   * AppCompatTextView. A swap between same-typed arguments still compiles, so any edit must keep
   * this order aligned with the call at the end of bind.
   */
  public ActivityFfmpegVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat bottomLl, @NonNull FrameLayout containerFl,
      @NonNull AppCompatImageView imageView, @NonNull CardView playerFl,
      @NonNull StyledPlayerView playerView, @NonNull AppCompatButton previewBtn,
      @NonNull AppCompatButton saveBtn,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressLl,
      @NonNull AppCompatTextView progressTv, @NonNull AppCompatButton selectVideoBtn,
      @NonNull AppCompatTextView selectVideoTv, @NonNull V2GiftSelectorTimeView selectorTimeView,
      @NonNull AppCompatButton transitionBtn) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.containerFl = containerFl;
    this.imageView = imageView;
    this.playerFl = playerFl;
    this.playerView = playerView;
    this.previewBtn = previewBtn;
    this.saveBtn = saveBtn;
    this.progressBar = progressBar;
    this.progressLl = progressLl;
    this.progressTv = progressTv;
    this.selectVideoBtn = selectVideoBtn;
    this.selectVideoTv = selectVideoTv;
    this.selectorTimeView = selectorTimeView;
    this.transitionBtn = transitionBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFfmpegVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFfmpegVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from the parent without adding it. The addView below does the attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ffmpeg_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFfmpegVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      // Lookups run in this order, and the first null ends the block. Views found before that
      // point are simply dropped.
      id = R.id.bottom_ll;
      LinearLayoutCompat bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.container_fl;
      FrameLayout containerFl = ViewBindings.findChildViewById(rootView, id);
      if (containerFl == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.player_fl;
      CardView playerFl = ViewBindings.findChildViewById(rootView, id);
      if (playerFl == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The result is cast to the declared type at this assignment. A view of another type under
      // this id fails with ClassCastException here rather than with the missing-view message.
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.preview_btn;
      AppCompatButton previewBtn = ViewBindings.findChildViewById(rootView, id);
      if (previewBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      AppCompatButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_ll;
      FrameLayout progressLl = ViewBindings.findChildViewById(rootView, id);
      if (progressLl == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      AppCompatTextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.select_video_btn;
      AppCompatButton selectVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectVideoBtn == null) {
        break missingId;
      }

      id = R.id.select_video_tv;
      AppCompatTextView selectVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (selectVideoTv == null) {
        break missingId;
      }

      id = R.id.selector_time_view;
      V2GiftSelectorTimeView selectorTimeView = ViewBindings.findChildViewById(rootView, id);
      if (selectorTimeView == null) {
        break missingId;
      }

      id = R.id.transition_btn;
      AppCompatButton transitionBtn = ViewBindings.findChildViewById(rootView, id);
      if (transitionBtn == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a RelativeLayout fails with
      // ClassCastException even after all fourteen lookups succeeded.
      return new ActivityFfmpegVideoBinding((RelativeLayout) rootView, bottomLl, containerFl,
          imageView, playerFl, playerView, previewBtn, saveBtn, progressBar, progressLl, progressTv,
          selectVideoBtn, selectVideoTv, selectorTimeView, transitionBtn);
    }
    // id still holds the lookup that broke out. For example, with progress_bar and transition_btn
    // both absent, the message names only progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
