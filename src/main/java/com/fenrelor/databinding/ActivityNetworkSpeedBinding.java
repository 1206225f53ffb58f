/*
 * Binds the activity_network_speed layout: a NetworkSpeedView, a pointer image, a MotionButton,
 * and text views for speed, delay, download, upload, average, history and a testing hint. Both
 * inflate overloads delegate to bind. Bind checks ten child ids in order and throws on the first
 * one absent. The root LinearLayoutCompat is cast, not looked up.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.MotionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;
import com.fenrelor.view.NetworkSpeedView;

/**
 * All eleven fields are non-null by construction on the bind path, because bind aborts before the
 * constructor if any child is missing.
 */
public final class ActivityNetworkSpeedBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView historyTv;

  @NonNull
  public final AppCompatTextView networkSpeedTv;

  /**
   * Custom view type. The entry for network_speed_view must be a NetworkSpeedView, or the typed
   * lookup fails with ClassCastException when assigned.
   */
  @NonNull
  public final NetworkSpeedView networkSpeedView;

  @NonNull
  public final AppCompatImageView pointerIv;

  @NonNull
  public final AppCompatTextView speedAverageTv;

  @NonNull
  public final AppCompatTextView speedDelayTv;

  @NonNull
  public final AppCompatTextView speedDownloadTv;

  @NonNull
  public final AppCompatTextView speedUploadTv;

  @NonNull
  public final MotionButton startBtn;

  @NonNull
  public final AppCompatTextView testingHintTv;

  /**
   * Only assigns references. Null-checking happens in bind, so calling this directly skips the
   * guarantee that every view came from the layout.
   */
  public ActivityNetworkSpeedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView historyTv, @NonNull AppCompatTextView networkSpeedTv,
      @NonNull NetworkSpeedView networkSpeedView, @NonNull AppCompatImageView pointerIv,
      @NonNull AppCompatTextView speedAverageTv, @NonNull AppCompatTextView speedDelayTv,
      @NonNull AppCompatTextView speedDownloadTv, @NonNull AppCompatTextView speedUploadTv,
      @NonNull MotionButton startBtn, @NonNull AppCompatTextView testingHintTv) {
    this.rootView = rootView;
    this.historyTv = historyTv;
    this.networkSpeedTv = networkSpeedTv;
    this.networkSpeedView = networkSpeedView;
    this.pointerIv = pointerIv;
    this.speedAverageTv = speedAverageTv;
    this.speedDelayTv = speedDelayTv;
    this.speedDownloadTv = speedDownloadTv;
    this.speedUploadTv = speedUploadTv;
    this.startBtn = startBtn;
    this.testingHintTv = testingHintTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; true would return the parent
    // and break the LinearLayoutCompat cast in bind.
    View root = inflater.inflate(R.layout.activity_network_speed, parent, false);
    // A null parent with attachToParent true throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkSpeedBinding bind(@NonNull View rootView) {
    // Records the current lookup, so the throw after the block can name whichever view was not
    // found.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, and the first missing one decides the error. For
      // example, with pointer_iv and start_btn both absent, pointer_iv is reported.
      id = R.id.history_tv;
      AppCompatTextView historyTv = ViewBindings.findChildViewById(rootView, id);
      if (historyTv == null) {
        break missingId;
      }

      id = R.id.network_speed_tv;
      AppCompatTextView networkSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (networkSpeedTv == null) {
        break missingId;
      }

      id = R.id.network_speed_view;
      NetworkSpeedView networkSpeedView = ViewBindings.findChildViewById(rootView, id);
      if (networkSpeedView == null) {
        break missingId;
      }

      id = R.id.pointer_iv;
      AppCompatImageView pointerIv = ViewBindings.findChildViewById(rootView, id);
      if (pointerIv == null) {
        break missingId;
      }

      id = R.id.speed_average_tv;
      AppCompatTextView speedAverageTv = ViewBindings.findChildViewById(rootView, id);
      if (speedAverageTv == null) {
        break missingId;
      }

      id = R.id.speed_delay_tv;
      AppCompatTextView speedDelayTv = ViewBindings.findChildViewById(rootView, id);
      if (speedDelayTv == null) {
        break missingId;
      }

      id = R.id.speed_download_tv;
      AppCompatTextView speedDownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (speedDownloadTv == null) {
        break missingId;
      }

      id = R.id.speed_upload_tv;
      AppCompatTextView speedUploadTv = ViewBindings.findChildViewById(rootView, id);
      if (speedUploadTv == null) {
        break missingId;
      }

      id = R.id.start_btn;
      MotionButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.testing_hint_tv;
      AppCompatTextView testingHintTv = ViewBindings.findChildViewById(rootView, id);
      if (testingHintTv == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // LinearLayoutCompat, even though all ten lookups succeeded.
      return new ActivityNetworkSpeedBinding((LinearLayoutCompat) rootView, historyTv,
          networkSpeedTv, networkSpeedView, pointerIv, speedAverageTv, speedDelayTv, speedDownloadTv,
          speedUploadTv, startBtn, testingHintTv);
    }
    // getResourceName converts the numeric id into its full resource name, so the message shows,
    // for example, the testing_hint_tv entry instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
