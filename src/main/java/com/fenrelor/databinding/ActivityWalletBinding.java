/*
 * Binds the activity_wallet layout: a RelativeLayout root plus seventeen views found inside it,
 * covering text, buttons, a checkbox, two lists and layout containers. Callers get an instance
 * from inflate, which builds the tree and then calls bind, or they call bind directly on an
 * existing tree. bind resolves every id before constructing anything, so a returned binding has
 * all fields set. One absent view aborts the whole binding with an exception naming that view.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.MotionButton;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView addCountTv;

  @NonNull
  public final MotionButton lookBtn;

  @NonNull
  public final AppCompatTextView lookCountTv;

  @NonNull
  public final AppCompatTextView lookVideoTv;

  @NonNull
  public final RelativeLayout piPiBeanRl;

  /**
   * Bound to the view whose id is space, not an id spelled like this field's name.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final LinearLayoutCompat taskCenterLl;

  @NonNull
  public final AppCompatImageView taskIconIv;

  @NonNull
  public final AppCompatTextView taskTitleTv;

  /**
   * Bound to the view whose id is wall_top_up_btn, so searching the layout for a wallet-prefixed
   * id will not find it.
   */
  @NonNull
  public final Button walletTopUpBtn;

  @NonNull
  public final TextView walletEverydaySignTv;

  @NonNull
  public final RecyclerView walletGetBeanBottomRv;

  @NonNull
  public final RecyclerView walletGetBeanRv;

  @NonNull
  public final TextView walletMyPiPiBeanTv;

  @NonNull
  public final TextView walletPiPiBeanTv;

  @NonNull
  public final CheckBox walletRemindCb;

  @NonNull
  public final Button walletSignGetBeanBtn;

  /**
   * Parameters are positional and several share a type, such as the two RecyclerViews and the four
   * AppCompatTextViews, so swapped arguments would still compile but would store views in the
   * wrong fields.
   */
  public ActivityWalletBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView addCountTv, @NonNull MotionButton lookBtn,
      @NonNull AppCompatTextView lookCountTv, @NonNull AppCompatTextView lookVideoTv,
      @NonNull RelativeLayout piPiBeanRl, @NonNull Space spacer,
      @NonNull LinearLayoutCompat taskCenterLl, @NonNull AppCompatImageView taskIconIv,
      @NonNull AppCompatTextView taskTitleTv, @NonNull Button walletTopUpBtn,
      @NonNull TextView walletEverydaySignTv, @NonNull RecyclerView walletGetBeanBottomRv,
      @NonNull RecyclerView walletGetBeanRv, @NonNull TextView walletMyPiPiBeanTv,
      @NonNull TextView walletPiPiBeanTv, @NonNull CheckBox walletRemindCb,
      @NonNull Button walletSignGetBeanBtn) {
    this.rootView = rootView;
    this.addCountTv = addCountTv;
    this.lookBtn = lookBtn;
    this.lookCountTv = lookCountTv;
    this.lookVideoTv = lookVideoTv;
    this.piPiBeanRl = piPiBeanRl;
    this.spacer = spacer;
    this.taskCenterLl = taskCenterLl;
    this.taskIconIv = taskIconIv;
    this.taskTitleTv = taskTitleTv;
    this.walletTopUpBtn = walletTopUpBtn;
    this.walletEverydaySignTv = walletEverydaySignTv;
    this.walletGetBeanBottomRv = walletGetBeanBottomRv;
    this.walletGetBeanRv = walletGetBeanRv;
    this.walletMyPiPiBeanTv = walletMyPiPiBeanTv;
    this.walletPiPiBeanTv = walletPiPiBeanTv;
    this.walletRemindCb = walletRemindCb;
    this.walletSignGetBeanBtn = walletSignGetBeanBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place the returned root.
   */
  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, when present, is used only to
    // build the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    // addView is called on parent without a null check, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first miss, id names the missing view.
    int id;
    // A break skips the return, and the statements after this block read id to name the view whose
    // lookup failed.
    missingId: {
      // findViewById searches the root and its descendants, and the order of these checks decides
      // which view is named: with add_count_tv and look_btn both absent, only add_count_tv is
      // reported.
      id = R.id.add_count_tv;
      AppCompatTextView addCountTv = rootView.findViewById(id);
      if (addCountTv == null) {
        break missingId;
      }

      // Each assignment casts the found view to the declared type, so a view of another class
      // under look_btn throws ClassCastException instead of reaching the break.
      id = R.id.look_btn;
      MotionButton lookBtn = rootView.findViewById(id);
      if (lookBtn == null) {
        break missingId;
      }

      id = R.id.look_count_tv;
      AppCompatTextView lookCountTv = rootView.findViewById(id);
      if (lookCountTv == null) {
        break missingId;
      }

      id = R.id.look_video_tv;
      AppCompatTextView lookVideoTv = rootView.findViewById(id);
      if (lookVideoTv == null) {
        break missingId;
      }

      id = R.id.pi_pi_bean_rl;
      RelativeLayout piPiBeanRl = rootView.findViewById(id);
      if (piPiBeanRl == null) {
        break missingId;
      }

      id = R.id.space;
      Space spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.task_center_ll;
      LinearLayoutCompat taskCenterLl = rootView.findViewById(id);
      if (taskCenterLl == null) {
        break missingId;
      }

      id = R.id.task_icon_iv;
      AppCompatImageView taskIconIv = rootView.findViewById(id);
      if (taskIconIv == null) {
        break missingId;
      }

      id = R.id.task_title_tv;
      AppCompatTextView taskTitleTv = rootView.findViewById(id);
      if (taskTitleTv == null) {
        break missingId;
      }

      id = R.id.wall_top_up_btn;
      Button walletTopUpBtn = rootView.findViewById(id);
      if (walletTopUpBtn == null) {
        break missingId;
      }

      id = R.id.wallet_everyday_sign_tv;
      TextView walletEverydaySignTv = rootView.findViewById(id);
      if (walletEverydaySignTv == null) {
        break missingId;
      }

      id = R.id.wallet_get_bean_bottom_rv;
      RecyclerView walletGetBeanBottomRv = rootView.findViewById(id);
      if (walletGetBeanBottomRv == null) {
        break missingId;
      }

      id = R.id.wallet_get_bean_rv;
      RecyclerView walletGetBeanRv = rootView.findViewById(id);
      if (walletGetBeanRv == null) {
        break missingId;
      }

      id = R.id.wallet_my_pi_pi_bean_tv;
      TextView walletMyPiPiBeanTv = rootView.findViewById(id);
      if (walletMyPiPiBeanTv == null) {
        break missingId;
      }

      id = R.id.wallet_pi_pi_bean_tv;
      TextView walletPiPiBeanTv = rootView.findViewById(id);
      if (walletPiPiBeanTv == null) {
        break missingId;
      }

      id = R.id.wallet_remind_cb;
      CheckBox walletRemindCb = rootView.findViewById(id);
      if (walletRemindCb == null) {
        break missingId;
      }

      id = R.id.wallet_sign_get_bean_btn;
      Button walletSignGetBeanBtn = rootView.findViewById(id);
      if (walletSignGetBeanBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, and the arguments follow the
      // constructor's parameter order one for one.
      return new ActivityWalletBinding((RelativeLayout) rootView, addCountTv, lookBtn, lookCountTv,
          lookVideoTv, piPiBeanRl, spacer, taskCenterLl, taskIconIv, taskTitleTv, walletTopUpBtn,
          walletEverydaySignTv, walletGetBeanBottomRv, walletGetBeanRv, walletMyPiPiBeanTv,
          walletPiPiBeanTv, walletRemindCb, walletSignGetBeanBtn);
    }
    // Turns the failed id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
