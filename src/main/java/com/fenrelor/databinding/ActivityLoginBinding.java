/*
 * Gives typed access to the views of the activity_login layout, whose root is a RelativeLayout.
 * Both inflate overloads end in bind, which finds each required view by id in turn and wraps the
 * title include in LayoutPageTitleBinding. It throws on the first id that is not found. Besides
 * standard widgets, it holds two LoginInputView instances, a UserAgreementView and a MotionButton.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LoginInputView accountView;

  /**
   * Filled from the view with id agreement_ll, not from an agreement_view id.
   */
  @NonNull
  public final UserAgreementView agreementView;

  @NonNull
  public final AppCompatTextView forgetPwdTv;

  @NonNull
  public final MotionButton loginBtn;

  @NonNull
  public final AppCompatTextView loginTitleTv;

  @NonNull
  public final LoginInputView passwordView;

  /**
   * A nested binding over the title include rather than a plain View, so the title's children are
   * reached through it.
   */
  @NonNull
  public final LayoutPageTitleBinding titleInclude;

  @NonNull
  public final AppCompatTextView welcomeDesTv;

  /**
   * Parameter order matches the field order, and bind passes its results in that same order.
   */
  public ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull LoginInputView accountView,
      @NonNull UserAgreementView agreementView, @NonNull AppCompatTextView forgetPwdTv,
      @NonNull MotionButton loginBtn, @NonNull AppCompatTextView loginTitleTv,
      @NonNull LoginInputView passwordView, @NonNull LayoutPageTitleBinding titleInclude,
      @NonNull AppCompatTextView welcomeDesTv) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.agreementView = agreementView;
    this.forgetPwdTv = forgetPwdTv;
    this.loginBtn = loginBtn;
    this.loginTitleTv = loginTitleTv;
    this.passwordView = passwordView;
    this.titleInclude = titleInclude;
    this.welcomeDesTv = welcomeDesTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind always receives the layout root and not the parent, then
    // attaches by hand when asked.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the exception after the block can name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.account_view;
      LoginInputView accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      // The view under agreement_ll must be a UserAgreementView; otherwise the generic lookup
      // fails with ClassCastException when its result is assigned.
      id = R.id.agreement_ll;
      UserAgreementView agreementView = ViewBindings.findChildViewById(rootView, id);
      if (agreementView == null) {
        break missingId;
      }

      id = R.id.forget_pwd_tv;
      AppCompatTextView forgetPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdTv == null) {
        break missingId;
      }

      id = R.id.login_btn;
      MotionButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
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

      // The include's root must carry the id title_include. Its children are then bound separately
      // by LayoutPageTitleBinding.bind.
      id = R.id.title_include;
      View titleInclude = ViewBindings.findChildViewById(rootView, id);
      if (titleInclude == null) {
        break missingId;
      }
      LayoutPageTitleBinding binding_titleInclude = LayoutPageTitleBinding.bind(titleInclude);

      id = R.id.welcome_des_tv;
      AppCompatTextView welcomeDesTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDesTv == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new ActivityLoginBinding((RelativeLayout) rootView, accountView, agreementView,
          forgetPwdTv, loginBtn, loginTitleTv, passwordView, binding_titleInclude, welcomeDesTv);
    }
    // Reached only after a break. For example, with account_view found but agreement_ll missing,
    // id still holds agreement_ll, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
