/*
 * Binds the activity_one_key_login layout, finding four required views and a nested title layout
 * by id under a RelativeLayout root. The title_view child is not kept as a plain view: bind wraps
 * it in a LayoutPageTitleBinding and stores that binding instead. inflate feeds the new tree into
 * bind, and any absent id ends in an exception rather than a partial binding.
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
import com.fenrelor.view.UserAgreementView;

public final class ActivityOneKeyLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final UserAgreementView agreementLl;

  @NonNull
  public final TextView localNumTv;

  @NonNull
  public final MotionButton oneKeyLoginBtn;

  @NonNull
  public final TextView otherNumTv;

  /**
   * Holds a binding built from the view found under title_view, not that view itself.
   */
  @NonNull
  public final LayoutPageTitleBinding titleView;

  public ActivityOneKeyLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull UserAgreementView agreementLl, @NonNull TextView localNumTv,
      @NonNull MotionButton oneKeyLoginBtn, @NonNull TextView otherNumTv,
      @NonNull LayoutPageTitleBinding titleView) {
    this.rootView = rootView;
    this.agreementLl = agreementLl;
    this.localNumTv = localNumTv;
    this.oneKeyLoginBtn = oneKeyLoginBtn;
    this.otherNumTv = otherNumTv;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching, then add by hand, so the root takes the parent's layout params
    // and the inflated root is what bind receives; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_one_key_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneKeyLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.agreement_ll;
      UserAgreementView agreementLl = rootView.findViewById(id);
      if (agreementLl == null) {
        break missingId;
      }

      id = R.id.local_num_tv;
      TextView localNumTv = rootView.findViewById(id);
      if (localNumTv == null) {
        break missingId;
      }

      id = R.id.one_key_login_btn;
      MotionButton oneKeyLoginBtn = rootView.findViewById(id);
      if (oneKeyLoginBtn == null) {
        break missingId;
      }

      id = R.id.other_num_tv;
      TextView otherNumTv = rootView.findViewById(id);
      if (otherNumTv == null) {
        break missingId;
      }

      id = R.id.title_view;
      // Typed as a plain View because it is handed straight to LayoutPageTitleBinding.bind; the
      // null check comes first so that a missing title_view is reported by its own id.
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates directly and does not pass through the
      // missingId block below.
      LayoutPageTitleBinding binding_titleView = LayoutPageTitleBinding.bind(titleView);

      return new ActivityOneKeyLoginBinding((RelativeLayout) rootView, agreementLl, localNumTv,
          oneKeyLoginBtn, otherNumTv, binding_titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
