/*
 * Wraps the app update dialog's card layout in one object. Its fields hold a binding for an
 * included layout, a content text, a hint text, a divider, and a progress bar with its container
 * and text. inflate builds the tree from the layout resource and passes the root to bind. bind
 * resolves the ids one by one and throws on the first that is absent. Otherwise it returns an
 * object whose fields point at the found views, reached along with the card through getRoot.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Holds the binding built from the view under btn_include, not that view itself; the included
   * layout's views are reached through this object's own fields.
   */
  @NonNull
  public final DialogCancelConfirmBinding btnInclude;

  @NonNull
  public final TextView dialogContentTv;

  @NonNull
  public final AppCompatTextView dialogHuaWeiHintTv;

  /**
   * Typed as a plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ProgressBar progressBarPb;

  @NonNull
  public final LinearLayoutCompat progressLl;

  @NonNull
  public final AppCompatTextView progressTv;

  public DialogAppUpdateBinding(@NonNull CardView rootView,
      @NonNull DialogCancelConfirmBinding btnInclude, @NonNull TextView dialogContentTv,
      @NonNull AppCompatTextView dialogHuaWeiHintTv, @NonNull View dividerView,
      @NonNull ProgressBar progressBarPb, @NonNull LinearLayoutCompat progressLl,
      @NonNull AppCompatTextView progressTv) {
    this.rootView = rootView;
    this.btnInclude = btnInclude;
    this.dialogContentTv = dialogContentTv;
    this.dialogHuaWeiHintTv = dialogHuaWeiHintTv;
    this.dividerView = dividerView;
    this.progressBarPb = progressBarPb;
    this.progressLl = progressLl;
    this.progressTv = progressTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the card root, while false
    // keeps the inflater from attaching it. The explicit addView below does the attaching, so it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // Seven lookups run in the order written. id always holds the one being tried, so the
    // exception below names exactly the view that stopped the chain; later ids are not checked.
    missingId: {
      id = R.id.btn_include;
      View btnInclude = ViewBindings.findChildViewById(rootView, id);
      if (btnInclude == null) {
        break missingId;
      }
      // The included root is bound as soon as it is found, before the remaining ids are checked.
      // Any problem inside the included layout therefore surfaces ahead of a missing view further
      // down this method.
      DialogCancelConfirmBinding binding_btnInclude = DialogCancelConfirmBinding.bind(btnInclude);

      id = R.id.dialog_content_tv;
      TextView dialogContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentTv == null) {
        break missingId;
      }

      id = R.id.dialog_hua_wei_hint_tv;
      AppCompatTextView dialogHuaWeiHintTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogHuaWeiHintTv == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.progress_bar_pb;
      ProgressBar progressBarPb = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPb == null) {
        break missingId;
      }

      id = R.id.progress_ll;
      LinearLayoutCompat progressLl = ViewBindings.findChildViewById(rootView, id);
      if (progressLl == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      AppCompatTextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardView, matching the rootView field
      // and getRoot's return type.
      return new DialogAppUpdateBinding((CardView) rootView, binding_btnInclude, dialogContentTv,
          dialogHuaWeiHintTv, dividerView, progressBarPb, progressLl, progressTv);
    }
    // getResourceName turns the saved numeric id into its package:type/entry name, so the message
    // reads like Missing required view with ID: <package>:id/progress_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
