/*
 * Binds the activity_video_to_audio layout to two text views under a RelativeLayout root. inflate
 * builds the views and passes the root to bind, which looks up audio_format_tv and then format_tv
 * and returns both with the root. A lookup that finds nothing ends in a NullPointerException
 * naming that id.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityVideoToAudioBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView audioFormatText;

  @NonNull
  public final AppCompatTextView formatText;

  /**
   * Both text view parameters have the same type, so the order audioFormatText then formatText
   * must match the call in bind; swapping them would still compile.
   */
  public ActivityVideoToAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView audioFormatText, @NonNull AppCompatTextView formatText) {
    this.rootView = rootView;
    this.audioFormatText = audioFormatText;
    this.formatText = formatText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind always receives the layout root and not the
    // parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_video_to_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoToAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.audio_format_tv;
      AppCompatTextView audioFormatText = ViewBindings.findChildViewById(rootView, id);
      if (audioFormatText == null) {
        break missingId;
      }

      id = R.id.format_tv;
      AppCompatTextView formatText = ViewBindings.findChildViewById(rootView, id);
      if (formatText == null) {
        break missingId;
      }

      return new ActivityVideoToAudioBinding((RelativeLayout) rootView, audioFormatText,
          formatText);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a
    // package:type/entry string. For example, if only the second view is absent, the message ends
    // in id/format_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
