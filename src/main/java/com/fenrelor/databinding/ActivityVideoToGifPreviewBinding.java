/*
 * Gives typed access to the activity_video_to_gif_preview layout: its LinearLayoutCompat root, an
 * image view and a save button. Either inflate overload creates the views and forwards the root to
 * bind. bind can also be called on an existing tree. It fails with a NullPointerException naming
 * the first id it cannot find.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.MotionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityVideoToGifPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView previewGif;

  @NonNull
  public final MotionButton saveButton;

  public ActivityVideoToGifPreviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView previewGif, @NonNull MotionButton saveButton) {
    this.rootView = rootView;
    this.previewGif = previewGif;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoToGifPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater turns none of the root's layout_ attributes into LayoutParams.
    // Use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoToGifPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_to_gif_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoToGifPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.preview_gif_iv;
      AppCompatImageView previewGif = ViewBindings.findChildViewById(rootView, id);
      if (previewGif == null) {
        break missingId;
      }

      // R.id.save_btn is shared with the duplicate-process and image-preview layouts; each binding
      // resolves it only beneath its own root view.
      id = R.id.save_btn;
      MotionButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed. A root of another type therefore shows up
      // as ClassCastException, not as a missing-id message.
      return new ActivityVideoToGifPreviewBinding((LinearLayoutCompat) rootView, previewGif,
          saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
