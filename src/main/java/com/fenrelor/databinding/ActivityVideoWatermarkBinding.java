/*
 * Holds direct references to every widget of the activity_video_watermark layout under its
 * NestedScrollView root: radio buttons and radio groups, edit texts, a check box, a seek bar, a
 * button, a Space and layout containers. inflate creates the view tree and passes the root to
 * bind. bind resolves 31 ids one by one and hands them all, plus the root, to the constructor. A
 * caller that already has the tree can call bind directly. The binding sets no listeners, values
 * or checked states, so every link between these widgets lives in the code that uses these fields.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityVideoWatermarkBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns. bind casts the root to
   * NestedScrollView, so the layout's top element must be one.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView alphaTitleText;

  @NonNull
  public final AppCompatTextView chooseColorText;

  /**
   * imageRadio and txtRadio are bound on their own, separately from watermarkTypeGroup. Nothing
   * here links them or sets which one is checked.
   */
  @NonNull
  public final RadioButton imageRadio;

  @NonNull
  public final RadioButton positionCenterRadio;

  @NonNull
  public final RadioButton positionCustomRadio;

  @NonNull
  public final AppCompatTextView positionDefaultText;

  @NonNull
  public final RadioButton positionLbRadio;

  @NonNull
  public final LinearLayoutCompat positionLayout;

  @NonNull
  public final RadioButton positionLtRadio;

  @NonNull
  public final RadioButton positionRbRadio;

  @NonNull
  public final RadioButton positionRtRadio;

  @NonNull
  public final AppCompatTextView positionTitleText;

  /**
   * Edit fields such as this one are bound as plain AppCompatEditText. The binding applies no
   * parsing, range or validation, so callers must check what users enter.
   */
  @NonNull
  public final AppCompatEditText positionXEdit;

  @NonNull
  public final AppCompatEditText positionYEdit;

  @NonNull
  public final AppCompatEditText scaleEdit;

  @NonNull
  public final AppCompatCheckBox scaleOpenCheck;

  @NonNull
  public final AppCompatTextView scaleTitleText;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AppCompatButton selectWatermarkImgButton;

  @NonNull
  public final Space space;

  @NonNull
  public final RadioButton txtRadio;

  @NonNull
  public final RelativeLayout watermarkImgLayout;

  @NonNull
  public final RadioGroup watermarkPositionGroup;

  @NonNull
  public final AppCompatEditText watermarkTxtColorEdit;

  @NonNull
  public final AppCompatTextView watermarkTxtColorTitleText;

  @NonNull
  public final AppCompatEditText watermarkTxtContentEdit;

  @NonNull
  public final RelativeLayout watermarkTxtLayout;

  @NonNull
  public final AppCompatEditText watermarkTxtSizeEdit;

  @NonNull
  public final AppCompatTextView watermarkTxtSizeTitleText;

  @NonNull
  public final AppCompatTextView watermarkTxtTitleText;

  /**
   * Last field and last lookup in bind. A new widget must be added to the fields, the constructor
   * and bind together, keeping the alphabetical id order those three share.
   */
  @NonNull
  public final RadioGroup watermarkTypeGroup;

  /**
   * Arguments follow the alphabetical id order that bind uses. Many of them share a type, so a
   * transposition such as positionXEdit with positionYEdit still compiles and silently rewires two
   * fields.
   */
  public ActivityVideoWatermarkBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView alphaTitleText, @NonNull AppCompatTextView chooseColorText,
      @NonNull RadioButton imageRadio, @NonNull RadioButton positionCenterRadio,
      @NonNull RadioButton positionCustomRadio, @NonNull AppCompatTextView positionDefaultText,
      @NonNull RadioButton positionLbRadio, @NonNull LinearLayoutCompat positionLayout,
      @NonNull RadioButton positionLtRadio, @NonNull RadioButton positionRbRadio,
      @NonNull RadioButton positionRtRadio, @NonNull AppCompatTextView positionTitleText,
      @NonNull AppCompatEditText positionXEdit, @NonNull AppCompatEditText positionYEdit,
      @NonNull AppCompatEditText scaleEdit, @NonNull AppCompatCheckBox scaleOpenCheck,
      @NonNull AppCompatTextView scaleTitleText, @NonNull SeekBar seekBar,
      @NonNull AppCompatButton selectWatermarkImgButton, @NonNull Space space,
      @NonNull RadioButton txtRadio, @NonNull RelativeLayout watermarkImgLayout,
      @NonNull RadioGroup watermarkPositionGroup, @NonNull AppCompatEditText watermarkTxtColorEdit,
      @NonNull AppCompatTextView watermarkTxtColorTitleText,
      @NonNull AppCompatEditText watermarkTxtContentEdit, @NonNull RelativeLayout watermarkTxtLayout,
      @NonNull AppCompatEditText watermarkTxtSizeEdit,
      @NonNull AppCompatTextView watermarkTxtSizeTitleText,
      @NonNull AppCompatTextView watermarkTxtTitleText, @NonNull RadioGroup watermarkTypeGroup) {
    this.rootView = rootView;
    this.alphaTitleText = alphaTitleText;
    this.chooseColorText = chooseColorText;
    this.imageRadio = imageRadio;
    this.positionCenterRadio = positionCenterRadio;
    this.positionCustomRadio = positionCustomRadio;
    this.positionDefaultText = positionDefaultText;
    this.positionLbRadio = positionLbRadio;
    this.positionLayout = positionLayout;
    this.positionLtRadio = positionLtRadio;
    this.positionRbRadio = positionRbRadio;
    this.positionRtRadio = positionRtRadio;
    this.positionTitleText = positionTitleText;
    this.positionXEdit = positionXEdit;
    this.positionYEdit = positionYEdit;
    this.scaleEdit = scaleEdit;
    this.scaleOpenCheck = scaleOpenCheck;
    this.scaleTitleText = scaleTitleText;
    this.seekBar = seekBar;
    this.selectWatermarkImgButton = selectWatermarkImgButton;
    this.space = space;
    this.txtRadio = txtRadio;
    this.watermarkImgLayout = watermarkImgLayout;
    this.watermarkPositionGroup = watermarkPositionGroup;
    this.watermarkTxtColorEdit = watermarkTxtColorEdit;
    this.watermarkTxtColorTitleText = watermarkTxtColorTitleText;
    this.watermarkTxtContentEdit = watermarkTxtContentEdit;
    this.watermarkTxtLayout = watermarkTxtLayout;
    this.watermarkTxtSizeEdit = watermarkTxtSizeEdit;
    this.watermarkTxtSizeTitleText = watermarkTxtSizeTitleText;
    this.watermarkTxtTitleText = watermarkTxtTitleText;
    this.watermarkTypeGroup = watermarkTypeGroup;
  }

  /**
   * Returns the root typed as NestedScrollView, so callers need no cast. The covariant return
   * still satisfies ViewBinding's View-returning getRoot.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build LayoutParams and never attaches, so bind receives
    // the layout root. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoWatermarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking from this labeled block skips the constructor call, and execution falls through to
    // the throw with id holding the failed lookup. The 31 lookups run in alphabetical id order, so
    // when several views are missing only the first in that order is named.
    missingId: {
      id = R.id.alpha_title_tv;
      AppCompatTextView alphaTitleText = ViewBindings.findChildViewById(rootView, id);
      if (alphaTitleText == null) {
        break missingId;
      }

      // The id is spelled chose_color_tv while the field is chooseColorText; search by the id when
      // tracing this view in the layout.
      id = R.id.chose_color_tv;
      AppCompatTextView chooseColorText = ViewBindings.findChildViewById(rootView, id);
      if (chooseColorText == null) {
        break missingId;
      }

      id = R.id.image_rb;
      RadioButton imageRadio = ViewBindings.findChildViewById(rootView, id);
      if (imageRadio == null) {
        break missingId;
      }

      id = R.id.position_center_rb;
      RadioButton positionCenterRadio = ViewBindings.findChildViewById(rootView, id);
      if (positionCenterRadio == null) {
        break missingId;
      }

      id = R.id.position_custom_rb;
      RadioButton positionCustomRadio = ViewBindings.findChildViewById(rootView, id);
      if (positionCustomRadio == null) {
        break missingId;
      }

      id = R.id.position_default_tv;
      AppCompatTextView positionDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (positionDefaultText == null) {
        break missingId;
      }

      id = R.id.position_lb_rb;
      RadioButton positionLbRadio = ViewBindings.findChildViewById(rootView, id);
      if (positionLbRadio == null) {
        break missingId;
      }

      id = R.id.position_ll;
      // findChildViewById is generic, so the declared type here becomes a cast. An element of
      // another class under position_ll throws ClassCastException instead of reaching the
      // missing-id path.
      LinearLayoutCompat positionLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionLayout == null) {
        break missingId;
      }

      id = R.id.position_lt_rb;
      RadioButton positionLtRadio = ViewBindings.findChildViewById(rootView, id);
      if (positionLtRadio == null) {
        break missingId;
      }

      id = R.id.position_rb_rb;
      RadioButton positionRbRadio = ViewBindings.findChildViewById(rootView, id);
      if (positionRbRadio == null) {
        break missingId;
      }

      id = R.id.position_rt_rb;
      RadioButton positionRtRadio = ViewBindings.findChildViewById(rootView, id);
      if (positionRtRadio == null) {
        break missingId;
      }

      id = R.id.position_title_tv;
      AppCompatTextView positionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (positionTitleText == null) {
        break missingId;
      }

      id = R.id.position_x_et;
      AppCompatEditText positionXEdit = ViewBindings.findChildViewById(rootView, id);
      if (positionXEdit == null) {
        break missingId;
      }

      id = R.id.position_y_et;
      AppCompatEditText positionYEdit = ViewBindings.findChildViewById(rootView, id);
      if (positionYEdit == null) {
        break missingId;
      }

      id = R.id.scale_et;
      AppCompatEditText scaleEdit = ViewBindings.findChildViewById(rootView, id);
      if (scaleEdit == null) {
        break missingId;
      }

      id = R.id.scale_open_cb;
      AppCompatCheckBox scaleOpenCheck = ViewBindings.findChildViewById(rootView, id);
      if (scaleOpenCheck == null) {
        break missingId;
      }

      id = R.id.scale_title_tv;
      AppCompatTextView scaleTitleText = ViewBindings.findChildViewById(rootView, id);
      if (scaleTitleText == null) {
        break missingId;
      }

      // SeekBar is the platform class, unlike the AppCompat types of most other fields. A layout
      // that uses AppCompatSeekBar still matches, because that class extends SeekBar.
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.select_watermark_img_btn;
      AppCompatButton selectWatermarkImgButton = ViewBindings.findChildViewById(rootView, id);
      if (selectWatermarkImgButton == null) {
        break missingId;
      }

      // The Space is required like every other view, so removing it from the layout makes bind
      // throw even though it holds no content.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.txt_rb;
      RadioButton txtRadio = ViewBindings.findChildViewById(rootView, id);
      if (txtRadio == null) {
        break missingId;
      }

      id = R.id.watermark_img_rl;
      RelativeLayout watermarkImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (watermarkImgLayout == null) {
        break missingId;
      }

      // The position group and the position radio buttons are looked up independently. bind does
      // not check that the radios sit inside this group.
      id = R.id.watermark_position_rg;
      RadioGroup watermarkPositionGroup = ViewBindings.findChildViewById(rootView, id);
      if (watermarkPositionGroup == null) {
        break missingId;
      }

      id = R.id.watermark_txt_color_et;
      AppCompatEditText watermarkTxtColorEdit = ViewBindings.findChildViewById(rootView, id);
      if (watermarkTxtColorEdit == null) {
        break missingId;
      }

      id = R.id.watermark_txt_color_title_tv;
      AppCompatTextView watermarkTxtColorTitleText = ViewBindings.findChildViewById(rootView, id);
      if (watermarkTxtColorTitleText == null) {
        break missingId;
      }

      id = R.id.watermark_txt_content_et;
      AppCompatEditText watermarkTxtContentEdit = ViewBindings.findChildViewById(rootView, id);
      if (watermarkTxtContentEdit == null) {
        break missingId;
      }

      // Typed RelativeLayout, although its id ends in the same _ll suffix that position_ll uses
      // for a LinearLayoutCompat. The element in the layout must stay a RelativeLayout, or this
      // assignment throws ClassCastException.
      id = R.id.watermark_txt_ll;
      RelativeLayout watermarkTxtLayout = ViewBindings.findChildViewById(rootView, id);
      if (watermarkTxtLayout == null) {
        break missingId;
      }

      id = R.id.watermark_txt_size_et;
      AppCompatEditText watermarkTxtSizeEdit = ViewBindings.findChildViewById(rootView, id);
      if (watermarkTxtSizeEdit == null) {
        break missingId;
      }

      id = R.id.watermark_txt_size_title_tv;
      AppCompatTextView watermarkTxtSizeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (watermarkTxtSizeTitleText == null) {
        break missingId;
      }

      id = R.id.watermark_txt_title_tv;
      AppCompatTextView watermarkTxtTitleText = ViewBindings.findChildViewById(rootView, id);
      if (watermarkTxtTitleText == null) {
        break missingId;
      }

      id = R.id.watermark_type_rg;
      RadioGroup watermarkTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (watermarkTypeGroup == null) {
        break missingId;
      }

      // The root is cast only here, after all 31 lookups. For example, if watermark_type_rg, the
      // last id, is missing, 30 views are found and then discarded before the exception names it.
      return new ActivityVideoWatermarkBinding((NestedScrollView) rootView, alphaTitleText,
          chooseColorText, imageRadio, positionCenterRadio, positionCustomRadio,
          positionDefaultText, positionLbRadio, positionLayout, positionLtRadio, positionRbRadio,
          positionRtRadio, positionTitleText, positionXEdit, positionYEdit, scaleEdit,
          scaleOpenCheck, scaleTitleText, seekBar, selectWatermarkImgButton, space, txtRadio,
          watermarkImgLayout, watermarkPositionGroup, watermarkTxtColorEdit,
          watermarkTxtColorTitleText, watermarkTxtContentEdit, watermarkTxtLayout,
          watermarkTxtSizeEdit, watermarkTxtSizeTitleText, watermarkTxtTitleText,
          watermarkTypeGroup);
    }
    // getResourceName yields the package:type/entry form, so the message ends in id/ followed by
    // the failing entry name, for example id/seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
