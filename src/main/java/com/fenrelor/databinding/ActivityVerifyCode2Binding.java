/*
 * Maps the activity_verify_code2 layout to a send button, a code entry view, two text views and an
 * included title bar under a RelativeLayout root. inflate creates the tree and defers to bind,
 * which resolves the children by id one at a time. bind wraps the title bar in a
 * LayoutPageTitleBinding as soon as it is found, and throws a NullPointerException naming the
 * first missing id. The resulting holder has only final fields and stays tied to the tree passed
 * to bind.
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
import com.fenrelor.view.NumberView;

public final class ActivityVerifyCode2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MotionButton sendBtn;

  @NonNull
  public final LayoutPageTitleBinding titleView;

  @NonNull
  public final TextView typeTitleTv;

  @NonNull
  public final NumberView verifyCodeView;

  @NonNull
  public final TextView welcomeDesTv;

  public ActivityVerifyCode2Binding(@NonNull RelativeLayout rootView,
      @NonNull MotionButton sendBtn, @NonNull LayoutPageTitleBinding titleView,
      @NonNull TextView typeTitleTv, @NonNull NumberView verifyCodeView,
      @NonNull TextView welcomeDesTv) {
    this.rootView = rootView;
    this.sendBtn = sendBtn;
    this.titleView = titleView;
    this.typeTitleTv = typeTitleTv;
    this.verifyCodeView = verifyCodeView;
    this.welcomeDesTv = welcomeDesTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCode2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. If attachToParent is true with a null
    // parent, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_verify_code2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCode2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.send_btn;
      MotionButton sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      // The nested title binding is built before the remaining lookups. If a later child turns out
      // to be missing, that binding is dropped when the exception is thrown and never reaches a
      // caller.
      LayoutPageTitleBinding binding_titleView = LayoutPageTitleBinding.bind(titleView);

      id = R.id.type_title_tv;
      TextView typeTitleTv = rootView.findViewById(id);
      if (typeTitleTv == null) {
        break missingId;
      }

      id = R.id.verify_code_view;
      NumberView verifyCodeView = rootView.findViewById(id);
      if (verifyCodeView == null) {
        break missingId;
      }

      id = R.id.welcome_des_tv;
      TextView welcomeDesTv = rootView.findViewById(id);
      if (welcomeDesTv == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, so any other root type throws ClassCastException
      // even after all five children were found.
      return new ActivityVerifyCode2Binding((RelativeLayout) rootView, sendBtn, binding_titleView,
          typeTitleTv, verifyCodeView, welcomeDesTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
