/*
 * Wraps the coin purchase dialog layout in one object. Its fields hold a relative-layout root,
 * three text views, two image views, a button and a seek bar. inflate builds the tree from the
 * layout resource and always ends in bind. bind finds every required view by id beneath the root,
 * casts the root and builds the object. If any lookup comes back null, bind throws a
 * NullPointerException naming that view's resource id.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.MotionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class DialogGptBuyCoinBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView buyCoinTv;

  @NonNull
  public final AppCompatImageView coinIv;

  @NonNull
  public final AppCompatTextView deductCoinTv;

  @NonNull
  public final AppCompatImageView dialogCloseIv;

  @NonNull
  public final MotionButton dialogConfirmBtn;

  @NonNull
  public final AppCompatTextView dialogTitleTv;

  @NonNull
  public final SeekBar seekBar;

  public DialogGptBuyCoinBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView buyCoinTv, @NonNull AppCompatImageView coinIv,
      @NonNull AppCompatTextView deductCoinTv, @NonNull AppCompatImageView dialogCloseIv,
      @NonNull MotionButton dialogConfirmBtn, @NonNull AppCompatTextView dialogTitleTv,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.buyCoinTv = buyCoinTv;
    this.coinIv = coinIv;
    this.deductCoinTv = deductCoinTv;
    this.dialogCloseIv = dialogCloseIv;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogTitleTv = dialogTitleTv;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that bind cast and stored, typed as RelativeLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static DialogGptBuyCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGptBuyCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is left to the addView call,
    // which runs on parent and so needs a non-null one when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gpt_buy_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGptBuyCoinBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // The seven lookups follow field order, and a null result exits at once. If both buy_coin_tv
    // and coin_iv are absent, id still holds buy_coin_tv when the block is left, so only that one
    // is reported.
    missingId: {
      id = R.id.buy_coin_tv;
      AppCompatTextView buyCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (buyCoinTv == null) {
        break missingId;
      }

      id = R.id.coin_iv;
      AppCompatImageView coinIv = ViewBindings.findChildViewById(rootView, id);
      if (coinIv == null) {
        break missingId;
      }

      id = R.id.deduct_coin_tv;
      AppCompatTextView deductCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (deductCoinTv == null) {
        break missingId;
      }

      id = R.id.dialog_close_iv;
      AppCompatImageView dialogCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseIv == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_btn;
      MotionButton dialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      AppCompatTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a different root type fails here
      // with ClassCastException after every lookup has passed.
      return new DialogGptBuyCoinBinding((RelativeLayout) rootView, buyCoinTv, coinIv,
          deductCoinTv, dialogCloseIv, dialogConfirmBtn, dialogTitleTv, seekBar);
    }
    // The name is looked up from the id kept by the block. getResourceName throws its own
    // NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
