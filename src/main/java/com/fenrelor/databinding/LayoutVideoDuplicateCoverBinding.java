/*
 * Gives typed access to a card holding two image views and a text view from
 * layout_video_duplicate_cover. The one-argument inflate delegates to the three-argument one,
 * which inflates the resource and passes the root to bind. bind finds the three children by id and
 * builds the binding, or throws a NullPointerException naming the first id that is missing.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class LayoutVideoDuplicateCoverBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView videoCoverIv;

  @NonNull
  public final AppCompatImageView videoPlayerIv;

  @NonNull
  public final AppCompatTextView videoProgressTv;

  public LayoutVideoDuplicateCoverBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView videoCoverIv, @NonNull AppCompatImageView videoPlayerIv,
      @NonNull AppCompatTextView videoProgressTv) {
    this.rootView = rootView;
    this.videoCoverIv = videoCoverIv;
    this.videoPlayerIv = videoPlayerIv;
    this.videoProgressTv = videoProgressTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root gets no parent layout parameters and is
   * not attached anywhere.
   */
  @NonNull
  public static LayoutVideoDuplicateCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static LayoutVideoDuplicateCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout's own root, which bind needs;
    // attaching here would make inflate return parent instead.
    View root = inflater.inflate(R.layout.layout_video_duplicate_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoDuplicateCoverBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.video_cover_iv;
      AppCompatImageView videoCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverIv == null) {
        break missingId;
      }

      id = R.id.video_player_iv;
      AppCompatImageView videoPlayerIv = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerIv == null) {
        break missingId;
      }

      id = R.id.video_progress_tv;
      AppCompatTextView videoProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressTv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root is cast to CardView last, so a root
      // of another type throws ClassCastException here.
      return new LayoutVideoDuplicateCoverBinding((CardView) rootView, videoCoverIv, videoPlayerIv,
          videoProgressTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
