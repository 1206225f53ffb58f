/*
 * Binds the activity_video_duplicate layout, a LinearLayoutCompat root holding eight child views.
 * These are a bottom bar, a FrameLayout container, a top-right text, three buttons, and a
 * FrameLayout with a text for picking a video. inflate creates the root and hands it to bind. bind
 * returns a binding only when every lookup succeeds, and throws otherwise. The binding is a plain
 * holder of final view references and attaches no listeners.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityVideoDuplicateBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat bottomLl;

  /**
   * A FrameLayout exposed under the id container. This binding puts nothing into it, and anything
   * placed there must be added by the code that uses it.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView pageRightTv;

  @NonNull
  public final AppCompatButton previewBtn;

  @NonNull
  public final AppCompatButton selectVideoBtn;

  /**
   * selectVideoFl, selectVideoTv and selectVideoBtn are three separate lookups. Each must exist in
   * the layout under its own id, even if they sit inside one another.
   */
  @NonNull
  public final FrameLayout selectVideoFl;

  @NonNull
  public final AppCompatTextView selectVideoTv;

  @NonNull
  public final AppCompatButton transitionBtn;

  public ActivityVideoDuplicateBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat bottomLl, @NonNull FrameLayout container,
      @NonNull AppCompatTextView pageRightTv, @NonNull AppCompatButton previewBtn,
      @NonNull AppCompatButton selectVideoBtn, @NonNull FrameLayout selectVideoFl,
      @NonNull AppCompatTextView selectVideoTv, @NonNull AppCompatButton transitionBtn) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.container = container;
    this.pageRightTv = pageRightTv;
    this.previewBtn = previewBtn;
    this.selectVideoBtn = selectVideoBtn;
    this.selectVideoFl = selectVideoFl;
    this.selectVideoTv = selectVideoTv;
    this.transitionBtn = transitionBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDuplicateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params; the caller places getRoot()
    // into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, which bind needs. Attaching is then
    // done below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_duplicate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDuplicateBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // The eight lookups run in field order, and the first absent id ends the search. Absent views
    // later in the order go unreported until the earlier ones exist.
    missingId: {
      id = R.id.bottom_ll;
      LinearLayoutCompat bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.page_right_tv;
      AppCompatTextView pageRightTv = ViewBindings.findChildViewById(rootView, id);
      if (pageRightTv == null) {
        break missingId;
      }

      id = R.id.preview_btn;
      AppCompatButton previewBtn = ViewBindings.findChildViewById(rootView, id);
      if (previewBtn == null) {
        break missingId;
      }

      id = R.id.select_video_btn;
      AppCompatButton selectVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectVideoBtn == null) {
        break missingId;
      }

      id = R.id.select_video_fl;
      FrameLayout selectVideoFl = ViewBindings.findChildViewById(rootView, id);
      if (selectVideoFl == null) {
        break missingId;
      }

      id = R.id.select_video_tv;
      AppCompatTextView selectVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (selectVideoTv == null) {
        break missingId;
      }

      id = R.id.transition_btn;
      AppCompatButton transitionBtn = ViewBindings.findChildViewById(rootView, id);
      if (transitionBtn == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The root must be a LinearLayoutCompat or
      // this cast throws ClassCastException.
      return new ActivityVideoDuplicateBinding((LinearLayoutCompat) rootView, bottomLl, container,
          pageRightTv, previewBtn, selectVideoBtn, selectVideoFl, selectVideoTv, transitionBtn);
    }
    // Example: if preview_btn is the only absent view, id holds R.id.preview_btn here. The message
    // then ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
