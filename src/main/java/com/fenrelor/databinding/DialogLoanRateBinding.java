/*
 * Wraps the loan rate dialog layout in one object. Its fields hold a linear-layout root, a confirm
 * button, a rate input field and a name text. inflate creates the tree and hands it to bind, which
 * fetches the three children by id beneath the root and casts the root. The filled object gives
 * callers the views directly and the root through getRoot.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.MotionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class DialogLoanRateBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MotionButton confirmBtn;

  @NonNull
  public final AppCompatEditText inputRateEt;

  @NonNull
  public final AppCompatTextView nameTv;

  /**
   * Takes the views as given without any checks; bind is what ensures they were all found.
   */
  public DialogLoanRateBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MotionButton confirmBtn, @NonNull AppCompatEditText inputRateEt,
      @NonNull AppCompatTextView nameTv) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.inputRateEt = inputRateEt;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoanRateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is unattached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoanRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. A true attachToParent then calls addView on it,
    // so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_loan_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoanRateBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // Checks confirm_btn, then input_rate_et, then name_tv. The first null leaves the block with
    // that id kept, and no later view is looked up.
    missingId: {
      id = R.id.confirm_btn;
      MotionButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.input_rate_et;
      AppCompatEditText inputRateEt = ViewBindings.findChildViewById(rootView, id);
      if (inputRateEt == null) {
        break missingId;
      }

      id = R.id.name_tv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat, or ClassCastException is
      // thrown here.
      return new DialogLoanRateBinding((LinearLayoutCompat) rootView, confirmBtn, inputRateEt,
          nameTv);
    }
    // The saved id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
