/*
 * Wraps the link input dialog layout in one object. Its fields hold a linear-layout root, two
 * buttons, a title text and an editable text field. inflate produces the view tree from the layout
 * resource and passes the root to bind. bind resolves each required view by id, casts the root and
 * constructs the object. A view absent from the tree makes bind throw a NullPointerException that
 * names its resource id.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class DialogVideoDuplicateLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton dialogCancelBtn;

  @NonNull
  public final AppCompatButton dialogConfirmBtn;

  @NonNull
  public final AppCompatTextView dialogTitleTv;

  @NonNull
  public final AppCompatEditText importContentEt;

  /**
   * Only copies the references into the final fields; nothing here checks that they belong to the
   * same tree.
   */
  public DialogVideoDuplicateLinkBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton dialogCancelBtn, @NonNull AppCompatButton dialogConfirmBtn,
      @NonNull AppCompatTextView dialogTitleTv, @NonNull AppCompatEditText importContentEt) {
    this.rootView = rootView;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogTitleTv = dialogTitleTv;
    this.importContentEt = importContentEt;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the same LinearLayoutCompat that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static DialogVideoDuplicateLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoDuplicateLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params suited to that
    // parent. The later addView then attaches it, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_video_duplicate_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoDuplicateLinkBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // Four lookups in the written order: cancel button, confirm button, title, then input field.
    // For example, if dialog_cancel_btn is present but dialog_confirm_btn is absent, id is
    // dialog_confirm_btn when the block is left.
    missingId: {
      id = R.id.dialog_cancel_btn;
      AppCompatButton dialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_btn;
      AppCompatButton dialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      AppCompatTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.import_content_et;
      AppCompatEditText importContentEt = ViewBindings.findChildViewById(rootView, id);
      if (importContentEt == null) {
        break missingId;
      }

      // The cast holds only if the layout's root element is a LinearLayoutCompat; otherwise
      // ClassCastException is thrown after all four views were found.
      return new DialogVideoDuplicateLinkBinding((LinearLayoutCompat) rootView, dialogCancelBtn,
          dialogConfirmBtn, dialogTitleTv, importContentEt);
    }
    // getResourceName maps the saved id to its package:type/entry name for the message. An id with
    // no resource entry would instead raise Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
