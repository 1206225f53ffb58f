/*
 * Binds the activity_invite_friend layout. Ten required children are found by id under a
 * RelativeLayout root and kept in final public fields: four MotionButtons, an edit text, three
 * text views, a LinearLayoutCompat and a RecyclerView. inflate builds the view tree and passes it
 * to bind, and bind can also be called directly on an existing tree. Lookups run in the order of
 * the constructor's parameters, and the first absent id aborts the binding with an exception
 * naming that id, so a partly filled binding is never returned.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.MotionButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

public final class ActivityInviteFriendBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MotionButton copyInviteCodeBtn;

  @NonNull
  public final MotionButton exchangeVipBtn;

  @NonNull
  public final AppCompatEditText inputCodeEt;

  @NonNull
  public final MotionButton inviteCodeConfirmBtn;

  @NonNull
  public final LinearLayoutCompat inviteInfoLl;

  @NonNull
  public final RecyclerView inviteRecordRv;

  @NonNull
  public final AppCompatTextView inviteRulesDesTv;

  @NonNull
  public final MotionButton moreInfoBtn;

  @NonNull
  public final AppCompatTextView myInviteCodeTv;

  /**
   * Typed as AppCompatTextView, not RecyclerView; bind looks up no_invite_rv with that same type.
   */
  @NonNull
  public final AppCompatTextView noInviteRv;

  /**
   * Stores each view as given; bind, the usual caller, has already null-checked every child before
   * reaching this.
   */
  public ActivityInviteFriendBinding(@NonNull RelativeLayout rootView,
      @NonNull MotionButton copyInviteCodeBtn, @NonNull MotionButton exchangeVipBtn,
      @NonNull AppCompatEditText inputCodeEt, @NonNull MotionButton inviteCodeConfirmBtn,
      @NonNull LinearLayoutCompat inviteInfoLl, @NonNull RecyclerView inviteRecordRv,
      @NonNull AppCompatTextView inviteRulesDesTv, @NonNull MotionButton moreInfoBtn,
      @NonNull AppCompatTextView myInviteCodeTv, @NonNull AppCompatTextView noInviteRv) {
    this.rootView = rootView;
    this.copyInviteCodeBtn = copyInviteCodeBtn;
    this.exchangeVipBtn = exchangeVipBtn;
    this.inputCodeEt = inputCodeEt;
    this.inviteCodeConfirmBtn = inviteCodeConfirmBtn;
    this.inviteInfoLl = inviteInfoLl;
    this.inviteRecordRv = inviteRecordRv;
    this.inviteRulesDesTv = inviteRulesDesTv;
    this.moreInfoBtn = moreInfoBtn;
    this.myInviteCodeTv = myInviteCodeTv;
    this.noInviteRv = noInviteRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards keeps the parent's layout params on the
    // root while still returning the root rather than the parent; with attachToParent true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_invite_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteFriendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.copy_invite_code_btn;
      // findViewById is generic, so the declared type of the variable decides the cast; a view
      // with this id but a different class fails with ClassCastException rather than returning
      // null.
      MotionButton copyInviteCodeBtn = rootView.findViewById(id);
      if (copyInviteCodeBtn == null) {
        break missingId;
      }

      id = R.id.exchange_vip_btn;
      MotionButton exchangeVipBtn = rootView.findViewById(id);
      if (exchangeVipBtn == null) {
        break missingId;
      }

      id = R.id.input_code_et;
      AppCompatEditText inputCodeEt = rootView.findViewById(id);
      if (inputCodeEt == null) {
        break missingId;
      }

      id = R.id.invite_code_confirm_btn;
      MotionButton inviteCodeConfirmBtn = rootView.findViewById(id);
      if (inviteCodeConfirmBtn == null) {
        break missingId;
      }

      id = R.id.invite_info_ll;
      LinearLayoutCompat inviteInfoLl = rootView.findViewById(id);
      if (inviteInfoLl == null) {
        break missingId;
      }

      id = R.id.invite_record_rv;
      RecyclerView inviteRecordRv = rootView.findViewById(id);
      if (inviteRecordRv == null) {
        break missingId;
      }

      id = R.id.invite_rules_des_tv;
      AppCompatTextView inviteRulesDesTv = rootView.findViewById(id);
      if (inviteRulesDesTv == null) {
        break missingId;
      }

      id = R.id.more_info_btn;
      MotionButton moreInfoBtn = rootView.findViewById(id);
      if (moreInfoBtn == null) {
        break missingId;
      }

      id = R.id.my_invite_code_tv;
      AppCompatTextView myInviteCodeTv = rootView.findViewById(id);
      if (myInviteCodeTv == null) {
        break missingId;
      }

      id = R.id.no_invite_rv;
      AppCompatTextView noInviteRv = rootView.findViewById(id);
      if (noInviteRv == null) {
        break missingId;
      }

      // Reaching here means all ten lookups succeeded; the root cast requires the layout's top
      // element to be a RelativeLayout.
      return new ActivityInviteFriendBinding((RelativeLayout) rootView, copyInviteCodeBtn,
          exchangeVipBtn, inputCodeEt, inviteCodeConfirmBtn, inviteInfoLl, inviteRecordRv,
          inviteRulesDesTv, moreInfoBtn, myInviteCodeTv, noInviteRv);
    }
    // id still holds the id whose lookup failed. For example, if only more_info_btn is absent, the
    // first seven lookups pass and the message ends with more_info_btn's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
