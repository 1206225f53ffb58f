/*
 * Binds the activity_find_pwd layout to typed fields. inflate loads it, and bind looks up five
 * child views by ID in the order input_view, send_btn, title_view, type_title_tv, welcome_des_tv.
 * The title view is wrapped in a LayoutPageTitleBinding as soon as it is found, before the
 * remaining lookups run. The first absent view stops binding with an exception naming it; on
 * success the root is cast to RelativeLayout and stored with the rest.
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

public final class ActivityFindPwdBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LoginInputView inputView;

  @NonNull
  public final MotionButton sendButton;

  @NonNull
  public final LayoutPageTitleBinding titleBar;

  @NonNull
  public final TextView typeTitleText;

  @NonNull
  public final TextView welcomeDescText;

  public ActivityFindPwdBinding(@NonNull RelativeLayout rootView,
      @NonNull LoginInputView inputView, @NonNull MotionButton sendButton,
      @NonNull LayoutPageTitleBinding titleBar, @NonNull TextView typeTitleText,
      @NonNull TextView welcomeDescText) {
    this.rootView = rootView;
    this.inputView = inputView;
    this.sendButton = sendButton;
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
  public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so bind gets the layout root, then adds that root to parent
   * by hand; attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_find_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPwdBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break from this block jumps to the throw with id left at the failed lookup. For example, a
    // missing send_btn leaves id as R.id.send_btn, and only input_view has been checked by then.
    missingId: {
      id = R.id.input_view;
      LoginInputView inputView = rootView.findViewById(id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.send_btn;
      MotionButton sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      // This nested bind runs in the middle of the sequence, so if it throws, type_title_tv and
      // welcome_des_tv are never looked up.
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

      return new ActivityFindPwdBinding((RelativeLayout) rootView, inputView, sendButton, titleBar,
          typeTitleText, welcomeDescText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
