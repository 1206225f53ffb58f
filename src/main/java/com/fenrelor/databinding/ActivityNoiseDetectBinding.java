/*
 * Holds typed references to the views of the activity_noise_detect layout, so callers avoid
 * repeated lookups. Both inflate overloads build the view tree and pass it to bind, and bind can
 * also be called directly on a tree that already exists. bind looks up each required child by ID
 * and then builds the immutable holder. The root view also serves as rootLayout, so those two
 * fields point to one RelativeLayout, and a missing child stops construction with a
 * NullPointerException that names it.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityNoiseDetectBinding implements ViewBinding {
  /**
   * Top of the tree and the value getRoot returns. bind stores this same object in rootLayout as
   * well.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView animaIv;

  @NonNull
  public final AppCompatTextView desTitleTv;

  @NonNull
  public final AppCompatTextView desTv;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView noiseHintTv;

  @NonNull
  public final AppCompatTextView sizeTv;

  @NonNull
  public final AppCompatButton startBtn;

  @NonNull
  public final AppCompatTextView startHintTv;

  public ActivityNoiseDetectBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView animaIv, @NonNull AppCompatTextView desTitleTv,
      @NonNull AppCompatTextView desTv, @NonNull RelativeLayout rootLayout,
      @NonNull AppCompatTextView noiseHintTv, @NonNull AppCompatTextView sizeTv,
      @NonNull AppCompatButton startBtn, @NonNull AppCompatTextView startHintTv) {
    this.rootView = rootView;
    this.animaIv = animaIv;
    this.desTitleTv = desTitleTv;
    this.desTv = desTv;
    this.rootLayout = rootLayout;
    this.noiseHintTv = noiseHintTv;
    this.sizeTv = sizeTv;
    this.startBtn = startBtn;
    this.startHintTv = startHintTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoiseDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoiseDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed on purpose so the inflater only borrows parent for layout params and returns
    // the inflated root rather than the parent. Attaching is done by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_noise_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoiseDetectBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id before testing the result. Breaking out skips the
    // constructor and leaves id holding the first ID, in the order below, whose view was not
    // found.
    missingId: {
      id = R.id.anima_iv;
      // The lookup searches the views under rootView, not rootView itself, and returns the type of
      // the local it is assigned to. A view of another class under this ID fails with
      // ClassCastException, not the missing-view error.
      AppCompatImageView animaIv = ViewBindings.findChildViewById(rootView, id);
      if (animaIv == null) {
        break missingId;
      }

      id = R.id.des_title_tv;
      AppCompatTextView desTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (desTitleTv == null) {
        break missingId;
      }

      id = R.id.des_tv;
      AppCompatTextView desTv = ViewBindings.findChildViewById(rootView, id);
      if (desTv == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root itself. rootView must therefore be a
      // RelativeLayout, and the cast to it at the return has the same precondition.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.noise_hint_tv;
      AppCompatTextView noiseHintTv = ViewBindings.findChildViewById(rootView, id);
      if (noiseHintTv == null) {
        break missingId;
      }

      id = R.id.size_tv;
      AppCompatTextView sizeTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.start_btn;
      AppCompatButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.start_hint_tv;
      AppCompatTextView startHintTv = ViewBindings.findChildViewById(rootView, id);
      if (startHintTv == null) {
        break missingId;
      }

      return new ActivityNoiseDetectBinding((RelativeLayout) rootView, animaIv, desTitleTv, desTv,
          rootLayout, noiseHintTv, sizeTv, startBtn, startHintTv);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing des_tv makes
    // the message end with id/des_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
