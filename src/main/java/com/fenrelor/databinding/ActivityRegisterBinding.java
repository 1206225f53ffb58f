/*
 * Holds typed references to the views of the activity_register layout, including three
 * LoginInputView inputs, a UserAgreementView and a MotionButton. The title area is an included
 * layout, so it is held as its own nested LayoutPageTitleBinding rather than a plain view. Both
 * inflate overloads inflate the layout and call bind, which finds each child by ID in order and
 * stops at the first one absent with a NullPointerException naming it. Once built, the holder's
 * fields never change.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.MotionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;
import com.fenrelor.view.LoginInputView;
import com.fenrelor.view.UserAgreementView;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LoginInputView accountView;

  @NonNull
  public final LoginInputView againPasswordView;

  @NonNull
  public final UserAgreementView agreementLl;

  @NonNull
  public final AppCompatTextView loginTitleTv;

  @NonNull
  public final LoginInputView passwordView;

  @NonNull
  public final MotionButton registerBtn;

  /**
   * A nested binding rather than a view, built by passing the included layout's root to
   * LayoutPageTitleBinding.bind. Its own children are reached through this object.
   */
  @NonNull
  public final LayoutPageTitleBinding titleInclude;

  @NonNull
  public final AppCompatTextView welcomeDesTv;

  /**
   * Takes each reference as given without checks, so only bind guarantees that none is missing.
   * Argument order must match bind's call, and the three LoginInputView parameters are easy to
   * swap unnoticed.
   */
  public ActivityRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull LoginInputView accountView, @NonNull LoginInputView againPasswordView,
      @NonNull UserAgreementView agreementLl, @NonNull AppCompatTextView loginTitleTv,
      @NonNull LoginInputView passwordView, @NonNull MotionButton registerBtn,
      @NonNull LayoutPageTitleBinding titleInclude, @NonNull AppCompatTextView welcomeDesTv) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.againPasswordView = againPasswordView;
    this.agreementLl = agreementLl;
    this.loginTitleTv = loginTitleTv;
    this.passwordView = passwordView;
    this.registerBtn = registerBtn;
    this.titleInclude = titleInclude;
    this.welcomeDesTv = welcomeDesTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the inflated root. The attach is done
    // below, and attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before checking. Breaking leaves id on the first absent view,
    // for example password_view if the account and agreement views were all found.
    missingId: {
      id = R.id.account_view;
      // The found view is cast to the declared type, so a layout entry of another class under this
      // ID throws ClassCastException, not the missing-view error.
      LoginInputView accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.again_password_view;
      LoginInputView againPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (againPasswordView == null) {
        break missingId;
      }

      id = R.id.agreement_ll;
      UserAgreementView agreementLl = ViewBindings.findChildViewById(rootView, id);
      if (agreementLl == null) {
        break missingId;
      }

      id = R.id.login_title_tv;
      AppCompatTextView loginTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleTv == null) {
        break missingId;
      }

      id = R.id.password_view;
      LoginInputView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.register_btn;
      MotionButton registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.title_include;
      // Found as a plain View because only its ID matters here; its own children are resolved by
      // the nested bind call that follows.
      View titleInclude = ViewBindings.findChildViewById(rootView, id);
      if (titleInclude == null) {
        break missingId;
      }
      // Runs before welcome_des_tv is looked up, so a failure inside the nested bind surfaces from
      // that call first.
      LayoutPageTitleBinding binding_titleInclude = LayoutPageTitleBinding.bind(titleInclude);

      id = R.id.welcome_des_tv;
      AppCompatTextView welcomeDesTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDesTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of any other type fails only after
      // every lookup has succeeded.
      return new ActivityRegisterBinding((RelativeLayout) rootView, accountView, againPasswordView,
          agreementLl, loginTitleTv, passwordView, registerBtn, binding_titleInclude, welcomeDesTv);
    }
    // Converts the failing ID into its package:type/entry name for the message, for example ending
    // in id/register_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
