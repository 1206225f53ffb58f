/*
 * Gives typed access to the activity_video_extract layout, whose root is a LinearLayoutCompat
 * holding twelve looked-up views, including a player view, a list, an input field and download
 * controls. Both inflate overloads build the view tree and then call bind, which is also the entry
 * point for a tree inflated elsewhere. bind resolves every id before constructing anything, so a
 * returned binding has all twelve fields set. An absent view makes bind throw, and no binding is
 * produced.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.fenrelor.R;

public final class ActivityVideoExtractBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ProgressBar downloadPb;

  @NonNull
  public final TextView downloadPercentTv;

  @NonNull
  public final Button downloadSelectPictureBtn;

  @NonNull
  public final Button downloadVideoBtn;

  @NonNull
  public final AppCompatButton extractVideoBtn;

  @NonNull
  public final ImageView hintIv;

  @NonNull
  public final EditText inputUrlEt;

  @NonNull
  public final CheckBox oneKeyDownloadCb;

  @NonNull
  public final TextView pasteTv;

  @NonNull
  public final RecyclerView pictureRv;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final RelativeLayout progressBarRl;

  /**
   * Stores the views exactly as given without checking them, so only instances built by bind are
   * known to match the layout.
   */
  public ActivityVideoExtractBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ProgressBar downloadPb, @NonNull TextView downloadPercentTv,
      @NonNull Button downloadSelectPictureBtn, @NonNull Button downloadVideoBtn,
      @NonNull AppCompatButton extractVideoBtn, @NonNull ImageView hintIv,
      @NonNull EditText inputUrlEt, @NonNull CheckBox oneKeyDownloadCb, @NonNull TextView pasteTv,
      @NonNull RecyclerView pictureRv, @NonNull StyledPlayerView playerView,
      @NonNull RelativeLayout progressBarRl) {
    this.rootView = rootView;
    this.downloadPb = downloadPb;
    this.downloadPercentTv = downloadPercentTv;
    this.downloadSelectPictureBtn = downloadSelectPictureBtn;
    this.downloadVideoBtn = downloadVideoBtn;
    this.extractVideoBtn = extractVideoBtn;
    this.hintIv = hintIv;
    this.inputUrlEt = inputUrlEt;
    this.oneKeyDownloadCb = oneKeyDownloadCb;
    this.pasteTv = pasteTv;
    this.pictureRv = pictureRv;
    this.playerView = playerView;
    this.progressBarRl = progressBarRl;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not added to one.
   */
  @NonNull
  public static ActivityVideoExtractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a parent, if given, only supplies the root's layout
    // parameters, and attaching is done in the next step.
    View root = inflater.inflate(R.layout.activity_video_extract, parent, false);
    // addView is called on parent without a check, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoExtractBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first miss, id names the missing view.
    int id;
    // A break from any lookup skips the return and lands after this block, where id still holds
    // the id that was just tried.
    missingId: {
      // The order of these checks decides which view is reported: if hint_iv and paste_tv were
      // both absent, the message would name hint_iv because it is checked first.
      id = R.id.download_pb;
      ProgressBar downloadPb = rootView.findViewById(id);
      if (downloadPb == null) {
        break missingId;
      }

      id = R.id.download_percent_tv;
      TextView downloadPercentTv = rootView.findViewById(id);
      if (downloadPercentTv == null) {
        break missingId;
      }

      id = R.id.download_select_picture_btn;
      Button downloadSelectPictureBtn = rootView.findViewById(id);
      if (downloadSelectPictureBtn == null) {
        break missingId;
      }

      id = R.id.download_video_btn;
      Button downloadVideoBtn = rootView.findViewById(id);
      if (downloadVideoBtn == null) {
        break missingId;
      }

      id = R.id.extract_video_btn;
      AppCompatButton extractVideoBtn = rootView.findViewById(id);
      if (extractVideoBtn == null) {
        break missingId;
      }

      id = R.id.hint_iv;
      ImageView hintIv = rootView.findViewById(id);
      if (hintIv == null) {
        break missingId;
      }

      id = R.id.input_url_et;
      EditText inputUrlEt = rootView.findViewById(id);
      if (inputUrlEt == null) {
        break missingId;
      }

      id = R.id.one_key_download_cb;
      CheckBox oneKeyDownloadCb = rootView.findViewById(id);
      if (oneKeyDownloadCb == null) {
        break missingId;
      }

      id = R.id.paste_tv;
      TextView pasteTv = rootView.findViewById(id);
      if (pasteTv == null) {
        break missingId;
      }

      id = R.id.picture_rv;
      RecyclerView pictureRv = rootView.findViewById(id);
      if (pictureRv == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_bar_rl;
      RelativeLayout progressBarRl = rootView.findViewById(id);
      if (progressBarRl == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException even though
      // every lookup passed.
      return new ActivityVideoExtractBinding((LinearLayoutCompat) rootView, downloadPb,
          downloadPercentTv, downloadSelectPictureBtn, downloadVideoBtn, extractVideoBtn, hintIv,
          inputUrlEt, oneKeyDownloadCb, pasteTv, pictureRv, playerView, progressBarRl);
    }
    // Expands the int id to its package:type/entry resource name so the exception message names
    // the absent view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
