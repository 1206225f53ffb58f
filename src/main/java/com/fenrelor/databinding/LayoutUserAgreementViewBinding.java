/*
 * Binds a checkbox and a text view found by ID under a given root, throwing NullPointerException
 * with the resource name of the first missing ID, where agreement_cb is checked before
 * agreement_tv. Unlike bindings that inflate and return a new root, inflate here adds the layout's
 * views straight into the required parent and binds the parent itself, so rootView is the caller's
 * container.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

import java.util.Objects;

public final class LayoutUserAgreementViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CheckBox agreementCb;

  @NonNull
  public final TextView agreementTv;

  public LayoutUserAgreementViewBinding(@NonNull View rootView, @NonNull CheckBox agreementCb,
      @NonNull TextView agreementTv) {
    this.rootView = rootView;
    this.agreementCb = agreementCb;
    this.agreementTv = agreementTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserAgreementViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agreement_cb;
      CheckBox agreementCb = (CheckBox) rootView.findViewById(id);
      if (agreementCb == null) {
        break missingId;
      }

      id = R.id.agreement_tv;
      TextView agreementTv = (TextView) rootView.findViewById(id);
      if (agreementTv == null) {
        break missingId;
      }

      return new LayoutUserAgreementViewBinding(rootView, agreementCb, agreementTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutUserAgreementViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, inflate attaches the inflated content to parent,
    // which is why bind then searches parent rather than a returned view.
    inflater.inflate(R.layout.layout_user_agreement_view, parent);
    return LayoutUserAgreementViewBinding.bind(parent);
  }
}
