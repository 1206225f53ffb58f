/*
 * Holds typed references to the 32 looked-up child views of the activity_qr_beautify layout plus
 * its LinearLayoutCompat root, which is stored twice, as rootView and as rootLayout. Both inflate
 * overloads create the tree and hand it to bind. bind resolves each child by ID in a fixed order,
 * then passes everything to the constructor in one call. Construction is all or nothing: the first
 * ID with no view ends bind with a NullPointerException that carries the resource name. Callers
 * read the public final fields afterwards, and the references never change for the life of the
 * holder.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityQrBeautifyBinding implements ViewBinding {
  /**
   * Root of the tree returned by getRoot. bind stores the same object in rootLayout, so both
   * fields always point to one view.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton applyBtn;

  @NonNull
  public final AppCompatTextView bgColorTv;

  @NonNull
  public final RadioButton circleRb;

  @NonNull
  public final AppCompatTextView codeEyeTv;

  @NonNull
  public final AppCompatTextView codePointTv;

  @NonNull
  public final AppCompatTextView codeTv;

  @NonNull
  public final RadioButton eye3Rb;

  @NonNull
  public final RadioButton eye4Rb;

  @NonNull
  public final AppCompatTextView eyeColorTv;

  /**
   * Typed as a RadioGroup, so callers can read or set the checked ID through it. The RadioButton
   * fields of this class are separate references that bind finds by their own IDs.
   */
  @NonNull
  public final RadioGroup eyeCountRg;

  @NonNull
  public final AppCompatTextView eyeNameTv;

  @NonNull
  public final AppCompatImageView eyeStyleIv;

  @NonNull
  public final RadioGroup logoRg;

  @NonNull
  public final AppCompatTextView logoTv;

  /**
   * Not looked up by ID: bind casts the root to fill it, so this field and rootView are the same
   * LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final AppCompatTextView pointColorTv;

  @NonNull
  public final AppCompatTextView pointNameTv;

  @NonNull
  public final AppCompatImageView pointStyleIv;

  @NonNull
  public final AppCompatImageView qrBgDelIv;

  @NonNull
  public final AppCompatImageView qrBgIv;

  @NonNull
  public final RadioButton qrCircleRb;

  @NonNull
  public final AppCompatImageView qrLogoDelIv;

  /**
   * Typed as the ConstraintLayout ImageFilterView rather than AppCompatImageView. Callers
   * therefore get that class's extra image controls, such as rounded corners, while any image
   * operation still works.
   */
  @NonNull
  public final ImageFilterView qrLogoIv;

  @NonNull
  public final RadioButton qrRectRb;

  @NonNull
  public final RadioGroup qrShapeRg;

  @NonNull
  public final RadioButton rhombusRb;

  @NonNull
  public final AppCompatTextView selectBgTv;

  @NonNull
  public final AppCompatTextView selectGifBgTv;

  @NonNull
  public final AppCompatTextView selectLogoTv;

  /**
   * Two FrameLayout containers, this one and showLogoFl, are bound as plain containers. Whatever
   * they hold that has no ID of its own is reached only through them.
   */
  @NonNull
  public final FrameLayout showBgFl;

  @NonNull
  public final FrameLayout showLogoFl;

  @NonNull
  public final RadioButton squareRb;

  @NonNull
  public final RadioButton squareRoundRb;

  /**
   * Stores the 34 references exactly as given and checks nothing, so calling it directly skips
   * bind's missing-view check. Many parameters share a type, such as the AppCompatTextView and
   * RadioButton runs. A swapped pair of the same type still compiles, so any edit must keep this
   * list, the fields and bind's call in the same order.
   */
  public ActivityQrBeautifyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton applyBtn, @NonNull AppCompatTextView bgColorTv,
      @NonNull RadioButton circleRb, @NonNull AppCompatTextView codeEyeTv,
      @NonNull AppCompatTextView codePointTv, @NonNull AppCompatTextView codeTv,
      @NonNull RadioButton eye3Rb, @NonNull RadioButton eye4Rb,
      @NonNull AppCompatTextView eyeColorTv, @NonNull RadioGroup eyeCountRg,
      @NonNull AppCompatTextView eyeNameTv, @NonNull AppCompatImageView eyeStyleIv,
      @NonNull RadioGroup logoRg, @NonNull AppCompatTextView logoTv,
      @NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatTextView pointColorTv,
      @NonNull AppCompatTextView pointNameTv, @NonNull AppCompatImageView pointStyleIv,
      @NonNull AppCompatImageView qrBgDelIv, @NonNull AppCompatImageView qrBgIv,
      @NonNull RadioButton qrCircleRb, @NonNull AppCompatImageView qrLogoDelIv,
      @NonNull ImageFilterView qrLogoIv, @NonNull RadioButton qrRectRb,
      @NonNull RadioGroup qrShapeRg, @NonNull RadioButton rhombusRb,
      @NonNull AppCompatTextView selectBgTv, @NonNull AppCompatTextView selectGifBgTv,
      @NonNull AppCompatTextView selectLogoTv, @NonNull FrameLayout showBgFl,
      @NonNull FrameLayout showLogoFl, @NonNull RadioButton squareRb,
      @NonNull RadioButton squareRoundRb) {
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.bgColorTv = bgColorTv;
    this.circleRb = circleRb;
    this.codeEyeTv = codeEyeTv;
    this.codePointTv = codePointTv;
    this.codeTv = codeTv;
    this.eye3Rb = eye3Rb;
    this.eye4Rb = eye4Rb;
    this.eyeColorTv = eyeColorTv;
    this.eyeCountRg = eyeCountRg;
    this.eyeNameTv = eyeNameTv;
    this.eyeStyleIv = eyeStyleIv;
    this.logoRg = logoRg;
    this.logoTv = logoTv;
    this.rootLayout = rootLayout;
    this.pointColorTv = pointColorTv;
    this.pointNameTv = pointNameTv;
    this.pointStyleIv = pointStyleIv;
    this.qrBgDelIv = qrBgDelIv;
    this.qrBgIv = qrBgIv;
    this.qrCircleRb = qrCircleRb;
    this.qrLogoDelIv = qrLogoDelIv;
    this.qrLogoIv = qrLogoIv;
    this.qrRectRb = qrRectRb;
    this.qrShapeRg = qrShapeRg;
    this.rhombusRb = rhombusRb;
    this.selectBgTv = selectBgTv;
    this.selectGifBgTv = selectGifBgTv;
    this.selectLogoTv = selectLogoTv;
    this.showBgFl = showBgFl;
    this.showLogoFl = showLogoFl;
    this.squareRb = squareRb;
    this.squareRoundRb = squareRoundRb;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the concrete LinearLayoutCompat rather than View, so callers can set it as content
    // or read layout traits without casting.
    return rootView;
  }

  @NonNull
  public static ActivityQrBeautifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrBeautifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for layout params and
    // returns the inflated root. The addView call below does the attaching, which means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qr_beautify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrBeautifyBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup and checked right after. Break jumps past the return,
    // so id still holds the failing lookup's ID. For example, if logo_rg is missing, the thirteen
    // lookups before it succeed, the rest never run, and the error names logo_rg.
    missingId: {
      id = R.id.apply_btn;
      // The lookup searches the views below rootView and returns them cast to the local's declared
      // type. A view of a different class under this ID fails with ClassCastException rather than
      // the missing-view error.
      AppCompatButton applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.bg_color_tv;
      AppCompatTextView bgColorTv = ViewBindings.findChildViewById(rootView, id);
      if (bgColorTv == null) {
        break missingId;
      }

      id = R.id.circle_rb;
      RadioButton circleRb = ViewBindings.findChildViewById(rootView, id);
      if (circleRb == null) {
        break missingId;
      }

      id = R.id.code_eye_tv;
      AppCompatTextView codeEyeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeEyeTv == null) {
        break missingId;
      }

      id = R.id.code_point_tv;
      AppCompatTextView codePointTv = ViewBindings.findChildViewById(rootView, id);
      if (codePointTv == null) {
        break missingId;
      }

      id = R.id.code_tv;
      AppCompatTextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.eye_3_rb;
      RadioButton eye3Rb = ViewBindings.findChildViewById(rootView, id);
      if (eye3Rb == null) {
        break missingId;
      }

      id = R.id.eye_4_rb;
      RadioButton eye4Rb = ViewBindings.findChildViewById(rootView, id);
      if (eye4Rb == null) {
        break missingId;
      }

      id = R.id.eye_color_tv;
      AppCompatTextView eyeColorTv = ViewBindings.findChildViewById(rootView, id);
      if (eyeColorTv == null) {
        break missingId;
      }

      id = R.id.eye_count_rg;
      // Lookups are independent of nesting: this group and the radio buttons are each found
      // anywhere under the root by their own ID.
      RadioGroup eyeCountRg = ViewBindings.findChildViewById(rootView, id);
      if (eyeCountRg == null) {
        break missingId;
      }

      id = R.id.eye_name_tv;
      AppCompatTextView eyeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (eyeNameTv == null) {
        break missingId;
      }

      id = R.id.eye_style_iv;
      AppCompatImageView eyeStyleIv = ViewBindings.findChildViewById(rootView, id);
      if (eyeStyleIv == null) {
        break missingId;
      }

      id = R.id.logo_rg;
      RadioGroup logoRg = ViewBindings.findChildViewById(rootView, id);
      if (logoRg == null) {
        break missingId;
      }

      id = R.id.logo_tv;
      AppCompatTextView logoTv = ViewBindings.findChildViewById(rootView, id);
      if (logoTv == null) {
        break missingId;
      }

      // The cast needs no lookup, but it requires the root to be a LinearLayoutCompat. Passing
      // another root type throws ClassCastException here, before any later lookup runs.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      id = R.id.point_color_tv;
      AppCompatTextView pointColorTv = ViewBindings.findChildViewById(rootView, id);
      if (pointColorTv == null) {
        break missingId;
      }

      id = R.id.point_name_tv;
      AppCompatTextView pointNameTv = ViewBindings.findChildViewById(rootView, id);
      if (pointNameTv == null) {
        break missingId;
      }

      id = R.id.point_style_iv;
      AppCompatImageView pointStyleIv = ViewBindings.findChildViewById(rootView, id);
      if (pointStyleIv == null) {
        break missingId;
      }

      id = R.id.qr_bg_del_iv;
      AppCompatImageView qrBgDelIv = ViewBindings.findChildViewById(rootView, id);
      if (qrBgDelIv == null) {
        break missingId;
      }

      id = R.id.qr_bg_iv;
      AppCompatImageView qrBgIv = ViewBindings.findChildViewById(rootView, id);
      if (qrBgIv == null) {
        break missingId;
      }

      id = R.id.qr_circle_rb;
      RadioButton qrCircleRb = ViewBindings.findChildViewById(rootView, id);
      if (qrCircleRb == null) {
        break missingId;
      }

      id = R.id.qr_logo_del_iv;
      AppCompatImageView qrLogoDelIv = ViewBindings.findChildViewById(rootView, id);
      if (qrLogoDelIv == null) {
        break missingId;
      }

      id = R.id.qr_logo_iv;
      // The declared type must match the class in the layout, or the returned view fails the cast.
      ImageFilterView qrLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (qrLogoIv == null) {
        break missingId;
      }

      id = R.id.qr_rect_rb;
      RadioButton qrRectRb = ViewBindings.findChildViewById(rootView, id);
      if (qrRectRb == null) {
        break missingId;
      }

      id = R.id.qr_shape_rg;
      RadioGroup qrShapeRg = ViewBindings.findChildViewById(rootView, id);
      if (qrShapeRg == null) {
        break missingId;
      }

      id = R.id.rhombus_rb;
      RadioButton rhombusRb = ViewBindings.findChildViewById(rootView, id);
      if (rhombusRb == null) {
        break missingId;
      }

      id = R.id.select_bg_tv;
      AppCompatTextView selectBgTv = ViewBindings.findChildViewById(rootView, id);
      if (selectBgTv == null) {
        break missingId;
      }

      id = R.id.select_gif_bg_tv;
      AppCompatTextView selectGifBgTv = ViewBindings.findChildViewById(rootView, id);
      if (selectGifBgTv == null) {
        break missingId;
      }

      id = R.id.select_logo_tv;
      AppCompatTextView selectLogoTv = ViewBindings.findChildViewById(rootView, id);
      if (selectLogoTv == null) {
        break missingId;
      }

      id = R.id.show_bg_fl;
      FrameLayout showBgFl = ViewBindings.findChildViewById(rootView, id);
      if (showBgFl == null) {
        break missingId;
      }

      id = R.id.show_logo_fl;
      FrameLayout showLogoFl = ViewBindings.findChildViewById(rootView, id);
      if (showLogoFl == null) {
        break missingId;
      }

      id = R.id.square_rb;
      RadioButton squareRb = ViewBindings.findChildViewById(rootView, id);
      if (squareRb == null) {
        break missingId;
      }

      id = R.id.square_round_rb;
      RadioButton squareRoundRb = ViewBindings.findChildViewById(rootView, id);
      if (squareRoundRb == null) {
        break missingId;
      }

      // Reached only after all 32 lookups succeed. rootView is cast again for the rootView field,
      // and rootLayout carries the same object from the earlier cast.
      return new ActivityQrBeautifyBinding((LinearLayoutCompat) rootView, applyBtn, bgColorTv,
          circleRb, codeEyeTv, codePointTv, codeTv, eye3Rb, eye4Rb, eyeColorTv, eyeCountRg,
          eyeNameTv, eyeStyleIv, logoRg, logoTv, rootLayout, pointColorTv, pointNameTv, pointStyleIv,
          qrBgDelIv, qrBgIv, qrCircleRb, qrLogoDelIv, qrLogoIv, qrRectRb, qrShapeRg, rhombusRb,
          selectBgTv, selectGifBgTv, selectLogoTv, showBgFl, showLogoFl, squareRb, squareRoundRb);
    }
    // getResourceName turns the failing ID into its package:type/entry form, so the message ends
    // with, for example, id/logo_rg. The NullPointerException type is what callers of bind see for
    // a layout lacking a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
