/*
 * Connects the activity_find_password layout to typed fields: two LoginInputView inputs, a
 * MotionButton, two text views and an included page title. inflate produces the view tree and
 * hands the root to bind. bind checks six ids in order and either constructs the binding or throws
 * with the name of the first id not found. The included title is wrapped in its own
 * LayoutPageTitleBinding through that class's bind.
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

public final class ActivityFindPasswordBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LoginInputView againPasswordView;

  @NonNull
  public final MotionButton completeBtn;

  @NonNull
  public final AppCompatTextView loginTitleTv;

  @NonNull
  public final LoginInputView passwordView;

  /**
   * A binding over the view found by title_include, not the view itself. The title's children are
   * reached through this object.
   */
  @NonNull
  public final LayoutPageTitleBinding titleInclude;

  @NonNull
  public final AppCompatTextView welcomeDesTv;

  /**
   * againPasswordView and passwordView are both LoginInputView, and loginTitleTv and welcomeDesTv
   * are both AppCompatTextView, so swapped arguments still compile. Keep this order matched to the
   * call in bind.
   */
  public ActivityFindPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull LoginInputView againPasswordView, @NonNull MotionButton completeBtn,
      @NonNull AppCompatTextView loginTitleTv, @NonNull LoginInputView passwordView,
      @NonNull LayoutPageTitleBinding titleInclude, @NonNull AppCompatTextView welcomeDesTv) {
    this.rootView = rootView;
    this.againPasswordView = againPasswordView;
    this.completeBtn = completeBtn;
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
  public static ActivityFindPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the layout params come from the parent. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_find_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.again_password_view;
      // A null from findChildViewById here stops the block at once, so none of the later ids are
      // checked.
      LoginInputView againPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (againPasswordView == null) {
        break missingId;
      }

      id = R.id.complete_btn;
      MotionButton completeBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeBtn == null) {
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

      id = R.id.title_include;
      View titleInclude = ViewBindings.findChildViewById(rootView, id);
      if (titleInclude == null) {
        break missingId;
      }
      // The nested bind runs before welcome_des_tv is looked up. If that later lookup fails, the
      // nested binding is discarded with the rest.
      LayoutPageTitleBinding binding_titleInclude = LayoutPageTitleBinding.bind(titleInclude);

      id = R.id.welcome_des_tv;
      AppCompatTextView welcomeDesTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDesTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all six lookups. A root of another
      // type fails with ClassCastException.
      return new ActivityFindPasswordBinding((RelativeLayout) rootView, againPasswordView,
          completeBtn, loginTitleTv, passwordView, binding_titleInclude, welcomeDesTv);
    }
    // Entered only by a break. For example, a missing password_view leaves id at password_view,
    // and the message names it even if title_include is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
