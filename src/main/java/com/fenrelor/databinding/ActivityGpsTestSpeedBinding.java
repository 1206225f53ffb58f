/*
 * Binds the activity_gps_test_speed layout to typed fields, five of which are
 * ItemGpsTestSpeedBinding objects for included rows. inflate builds the view tree and passes its
 * root to bind. bind checks ten ids in a fixed order, wrapping each included view in its own
 * binding as soon as it is found. It then either returns the full binding or throws with the name
 * of the first missing id. The root appears twice, as rootView and rootLayout.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityGpsTestSpeedBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Each of the five include fields is a separate ItemGpsTestSpeedBinding instance. They share
   * field names but point at different views.
   */
  @NonNull
  public final ItemGpsTestSpeedBinding altitudeInclude;

  @NonNull
  public final ItemGpsTestSpeedBinding averageInclude;

  @NonNull
  public final AppCompatTextView curSpeedTv;

  /**
   * When built by bind, this is the root itself cast to LinearLayoutCompat, not a child found by
   * id.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final ItemGpsTestSpeedBinding maxInclude;

  @NonNull
  public final ItemGpsTestSpeedBinding satelliteInclude;

  @NonNull
  public final AppCompatButton settingBtn;

  @NonNull
  public final LinearLayoutCompat settingLl;

  @NonNull
  public final ItemGpsTestSpeedBinding signalInclude;

  @NonNull
  public final AppCompatButton startBtn;

  @NonNull
  public final AppCompatEditText toKmEt;

  /**
   * Five parameters share ItemGpsTestSpeedBinding, three share LinearLayoutCompat and two share
   * AppCompatButton. Misordered arguments of the same type still compile, so this order must stay
   * matched to the call in bind.
   */
  public ActivityGpsTestSpeedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ItemGpsTestSpeedBinding altitudeInclude,
      @NonNull ItemGpsTestSpeedBinding averageInclude, @NonNull AppCompatTextView curSpeedTv,
      @NonNull LinearLayoutCompat rootLayout, @NonNull ItemGpsTestSpeedBinding maxInclude,
      @NonNull ItemGpsTestSpeedBinding satelliteInclude, @NonNull AppCompatButton settingBtn,
      @NonNull LinearLayoutCompat settingLl, @NonNull ItemGpsTestSpeedBinding signalInclude,
      @NonNull AppCompatButton startBtn, @NonNull AppCompatEditText toKmEt) {
    this.rootView = rootView;
    this.altitudeInclude = altitudeInclude;
    this.averageInclude = averageInclude;
    this.curSpeedTv = curSpeedTv;
    this.rootLayout = rootLayout;
    this.maxInclude = maxInclude;
    this.satelliteInclude = satelliteInclude;
    this.settingBtn = settingBtn;
    this.settingLl = settingLl;
    this.signalInclude = signalInclude;
    this.startBtn = startBtn;
    this.toKmEt = toKmEt;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGpsTestSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpsTestSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The manual addView below means attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gps_test_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGpsTestSpeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.altitude_include;
      View altitudeInclude = ViewBindings.findChildViewById(rootView, id);
      if (altitudeInclude == null) {
        break missingId;
      }
      // The nested binding is built right away, before the later lookups run. If one of those
      // lookups fails, it is discarded.
      ItemGpsTestSpeedBinding binding_altitudeInclude = ItemGpsTestSpeedBinding.bind(altitudeInclude);

      id = R.id.average_include;
      View averageInclude = ViewBindings.findChildViewById(rootView, id);
      if (averageInclude == null) {
        break missingId;
      }
      ItemGpsTestSpeedBinding binding_averageInclude = ItemGpsTestSpeedBinding.bind(averageInclude);

      id = R.id.cur_speed_tv;
      AppCompatTextView curSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (curSpeedTv == null) {
        break missingId;
      }

      // A cast, not a lookup, so id is not updated. A root of another type throws
      // ClassCastException instead of the missing-view message.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      id = R.id.max_include;
      View maxInclude = ViewBindings.findChildViewById(rootView, id);
      if (maxInclude == null) {
        break missingId;
      }
      ItemGpsTestSpeedBinding binding_maxInclude = ItemGpsTestSpeedBinding.bind(maxInclude);

      id = R.id.satellite_include;
      View satelliteInclude = ViewBindings.findChildViewById(rootView, id);
      if (satelliteInclude == null) {
        break missingId;
      }
      ItemGpsTestSpeedBinding binding_satelliteInclude = ItemGpsTestSpeedBinding.bind(satelliteInclude);

      id = R.id.setting_btn;
      AppCompatButton settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.setting_ll;
      LinearLayoutCompat settingLl = ViewBindings.findChildViewById(rootView, id);
      if (settingLl == null) {
        break missingId;
      }

      id = R.id.signal_include;
      View signalInclude = ViewBindings.findChildViewById(rootView, id);
      if (signalInclude == null) {
        break missingId;
      }
      ItemGpsTestSpeedBinding binding_signalInclude = ItemGpsTestSpeedBinding.bind(signalInclude);

      id = R.id.start_btn;
      AppCompatButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.to_km_et;
      // The last lookup. Only when it succeeds does control reach the constructor below.
      AppCompatEditText toKmEt = ViewBindings.findChildViewById(rootView, id);
      if (toKmEt == null) {
        break missingId;
      }

      return new ActivityGpsTestSpeedBinding((LinearLayoutCompat) rootView,
          binding_altitudeInclude, binding_averageInclude, curSpeedTv, rootLayout, binding_maxInclude,
          binding_satelliteInclude, settingBtn, settingLl, binding_signalInclude, startBtn, toKmEt);
    }
    // id names the first failed lookup. For example, with setting_ll and to_km_et both missing,
    // the message names setting_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
