/*
 * Binds the activity_find_success layout, which holds two LoginInputView fields (again_input_view
 * and input_view) plus a completion button, a title and two text views. inflate loads the layout,
 * and bind looks up six children in a fixed order, wrapping title_view in a LayoutPageTitleBinding
 * once it is found. The first lookup that returns null makes bind throw with that view's resource
 * name; otherwise the root is cast to RelativeLayout and all six views are stored.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.MotionButton;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;
import com.fenrelor.view.LoginInputView;

public final class ActivityFindSuccessBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LoginInputView againInputView;

  @NonNull
  public final MotionButton completeButton;

  @NonNull
  public final LoginInputView inputView;

  @NonNull
  public final LayoutPageTitleBinding titleBar;

  @NonNull
  public final TextView typeTitleText;

  @NonNull
  public final TextView welcomeDescText;

  /**
   * Stores the views without checking them, so only instances made by bind are known to hold every
   * view.
   */
  public ActivityFindSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull LoginInputView againInputView, @NonNull MotionButton completeButton,
      @NonNull LoginInputView inputView, @NonNull LayoutPageTitleBinding titleBar,
      @NonNull TextView typeTitleText, @NonNull TextView welcomeDescText) {
    this.rootView = rootView;
    this.againInputView = againInputView;
    this.completeButton = completeButton;
    this.inputView = inputView;
    this.titleBar = titleBar;
    this.typeTitleText = typeTitleText;
    this.welcomeDescText = welcomeDescText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout root; the root is added to parent
   * afterwards only when asked, which needs a non-null parent.
   */
  @NonNull
  public static ActivityFindSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_find_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindSuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each break leaves id at the view just searched. If complete_btn is absent, again_input_view
    // has already passed, and the message names complete_btn.
    missingId: {
      id = R.id.again_input_view;
      LoginInputView againInputView = rootView.findViewById(id);
      if (againInputView == null) {
        break missingId;
      }

      id = R.id.complete_btn;
      MotionButton completeButton = rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.input_view;
      LoginInputView inputView = rootView.findViewById(id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      LayoutPageTitleBinding titleBar = LayoutPageTitleBinding.bind(titleView);

      id = R.id.type_title_tv;
      TextView typeTitleText = rootView.findViewById(id);
      if (typeTitleText == null) {
        break missingId;
      }

      id = R.id.welcome_des_tv;
      TextView welcomeDescText = rootView.findViewById(id);
      if (welcomeDescText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityFindSuccessBinding((RelativeLayout) rootView, againInputView, completeButton,
          inputView, titleBar, typeTitleText, welcomeDescText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
