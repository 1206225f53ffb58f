/*
 * Wraps the memory setting dialog layout in one object. Its fields hold a relative-layout root, a
 * close image, a confirm button, a title text, a count text and a seek bar. inflate creates the
 * tree and passes it to bind, which fetches each child by id, casts the root and either returns
 * the filled object or throws naming the missing id. Several ids share names with other dialogs'
 * layouts, but each lookup searches only beneath the given root, so each dialog resolves its own
 * views.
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

public final class DialogGptMemorySettingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView dialogCloseIv;

  @NonNull
  public final MotionButton dialogConfirmBtn;

  @NonNull
  public final AppCompatTextView dialogTitleTv;

  @NonNull
  public final AppCompatTextView memoryCountTv;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Only assigns references; it validates nothing, so callers building it directly, rather than
   * through bind, must supply real views.
   */
  public DialogGptMemorySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView dialogCloseIv, @NonNull MotionButton dialogConfirmBtn,
      @NonNull AppCompatTextView dialogTitleTv, @NonNull AppCompatTextView memoryCountTv,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.dialogCloseIv = dialogCloseIv;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogTitleTv = dialogTitleTv;
    this.memoryCountTv = memoryCountTv;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGptMemorySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGptMemorySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so the root gets matching layout params, but attaching
    // is done by hand below. A true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.dialog_gpt_memory_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGptMemorySettingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // Five lookups in the order written. On the first null, id keeps that view's id, so a missing
    // memory_count_tv is reported even when seek_bar is missing too.
    missingId: {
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

      id = R.id.memory_count_tv;
      AppCompatTextView memoryCountTv = ViewBindings.findChildViewById(rootView, id);
      if (memoryCountTv == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout, the type of rootView and of
      // getRoot's result.
      return new DialogGptMemorySettingBinding((RelativeLayout) rootView, dialogCloseIv,
          dialogConfirmBtn, dialogTitleTv, memoryCountTv, seekBar);
    }
    // Builds the message from the resource name of the id saved when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
