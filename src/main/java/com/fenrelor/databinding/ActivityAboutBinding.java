/*
 * View binding for the about screen: inflate builds the layout, optionally adds it to a parent,
 * and hands the root to bind. bind looks up each required child by id in turn and builds the
 * binding with the root cast to LinearLayout. Inside a labelled block, the first view it does not
 * find breaks out with id still holding that view's id, which is turned into its resource name for
 * the NullPointerException message.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

/**
 * Binding for activity_about: version, latest-version hint, update button and agreement links, all required.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView versionTv;

  @NonNull
  public final AppCompatTextView newVersionHintTv;

  @NonNull
  public final AppCompatButton appUpdateBtn;

  @NonNull
  public final AppCompatTextView agreementTv;

  public ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView versionTv,
      @NonNull AppCompatTextView newVersionHintTv,
      @NonNull AppCompatButton appUpdateBtn,
      @NonNull AppCompatTextView agreementTv) {
    this.rootView = rootView;
    this.versionTv = versionTv;
    this.newVersionHintTv = newVersionHintTv;
    this.appUpdateBtn = appUpdateBtn;
    this.agreementTv = agreementTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout itself rather than the parent, which bind
    // needs; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so the message after the block names the view that was
      // not found.
      id = R.id.version_tv;
      AppCompatTextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      id = R.id.new_version_hint_tv;
      AppCompatTextView newVersionHintTv = ViewBindings.findChildViewById(rootView, id);
      if (newVersionHintTv == null) {
        break missingId;
      }

      id = R.id.app_update_btn;
      AppCompatButton appUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateBtn == null) {
        break missingId;
      }

      id = R.id.agreement_tv;
      AppCompatTextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, versionTv, newVersionHintTv, appUpdateBtn, agreementTv);
    }
    // Example: if new_version_hint_tv is absent, the message names it and the version_tv already
    // found is dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
