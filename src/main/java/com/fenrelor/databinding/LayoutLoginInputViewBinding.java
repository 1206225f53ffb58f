/*
 * Binds the layout_login_input_view layout, holding its RelativeLayout root and seven children:
 * three TextViews, two ImageViews, an EditText and a LinearLayoutCompat. inflate creates the tree
 * and passes the root to bind. bind looks up every child by id and constructs the binding only
 * when all seven are present; otherwise it throws NullPointerException naming the first id not
 * found. All fields are final and set once in the constructor, so a binding always refers to one
 * fixed view tree.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

/**
 * 登录输入布局
 */
public final class LayoutLoginInputViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView countryCodeTv;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final ImageView inputCleanIv;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final LinearLayoutCompat inputLl;

  @NonNull
  public final ImageView inputPwdShowIv;

  @NonNull
  public final TextView oneKeyLoginTv;

  public LayoutLoginInputViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countryCodeTv, @NonNull TextView errorTv,
      @NonNull ImageView inputCleanIv, @NonNull EditText inputEt,
      @NonNull LinearLayoutCompat inputLl, @NonNull ImageView inputPwdShowIv,
      @NonNull TextView oneKeyLoginTv) {
    this.rootView = rootView;
    this.countryCodeTv = countryCodeTv;
    this.errorTv = errorTv;
    this.inputCleanIv = inputCleanIv;
    this.inputEt = inputEt;
    this.inputLl = inputLl;
    this.inputPwdShowIv = inputPwdShowIv;
    this.oneKeyLoginTv = oneKeyLoginTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the RelativeLayout root itself, not the parent,
    // which bind requires. Attaching happens next, so true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_login_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginInputViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, from country_code_tv to one_key_login_tv, each setting id
    // first. If both input_et and input_ll are missing, the break leaves id at input_et and only
    // that one is reported.
    missingId: {
      id = R.id.country_code_tv;
      TextView countryCodeTv = (TextView) rootView.findViewById(id);
      if (countryCodeTv == null) {
        break missingId;
      }

      id = R.id.error_tv;
      TextView errorTv = (TextView) rootView.findViewById(id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.input_clean_iv;
      ImageView inputCleanIv = (ImageView) rootView.findViewById(id);
      if (inputCleanIv == null) {
        break missingId;
      }

      id = R.id.input_et;
      EditText inputEt = (EditText) rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.input_ll;
      LinearLayoutCompat inputLl = (LinearLayoutCompat) rootView.findViewById(id);
      if (inputLl == null) {
        break missingId;
      }

      id = R.id.input_pwd_show_iv;
      ImageView inputPwdShowIv = (ImageView) rootView.findViewById(id);
      if (inputPwdShowIv == null) {
        break missingId;
      }

      id = R.id.one_key_login_tv;
      TextView oneKeyLoginTv = (TextView) rootView.findViewById(id);
      if (oneKeyLoginTv == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. A root that is not a RelativeLayout fails at
      // this cast with ClassCastException.
      return new LayoutLoginInputViewBinding((RelativeLayout) rootView, countryCodeTv, errorTv,
          inputCleanIv, inputEt, inputLl, inputPwdShowIv, oneKeyLoginTv);
    }
    // Resolves the id left by the break into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
