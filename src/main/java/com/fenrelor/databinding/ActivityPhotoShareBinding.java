/*
 * Maps the activity_photo_share layout to a photo image, two size text views, a bottom button bar
 * and an included title bar under a RelativeLayout root. inflate builds the tree and hands it to
 * bind. bind looks up the five children by id in field order and fails fast with a
 * NullPointerException naming the first one absent. The title bar is not kept as a raw view; it is
 * wrapped in its own LayoutPageTitleToolBinding, so callers reach its children through titleView.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;
import com.fenrelor.view.BottomBtnView;

public final class ActivityPhotoShareBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BottomBtnView bottomBtnView;

  @NonNull
  public final AppCompatImageView photoIv;

  @NonNull
  public final TextView sizeInfoTv;

  @NonNull
  public final TextView sizeNameTv;

  /**
   * Nested binding for the included title layout, built in bind from the view with id title_view.
   */
  @NonNull
  public final LayoutPageTitleToolBinding titleView;

  public ActivityPhotoShareBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomBtnView bottomBtnView, @NonNull AppCompatImageView photoIv,
      @NonNull TextView sizeInfoTv, @NonNull TextView sizeNameTv,
      @NonNull LayoutPageTitleToolBinding titleView) {
    this.rootView = rootView;
    this.bottomBtnView = bottomBtnView;
    this.photoIv = photoIv;
    this.sizeInfoTv = sizeInfoTv;
    this.sizeNameTv = sizeNameTv;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching waits for the addView call below, so passing attachToParent true with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.activity_photo_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoShareBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so leaving the labeled block leaves id pointing
    // at the missing view for getResourceName.
    missingId: {
      id = R.id.bottom_btn_view;
      BottomBtnView bottomBtnView = rootView.findViewById(id);
      if (bottomBtnView == null) {
        break missingId;
      }

      id = R.id.photo_iv;
      AppCompatImageView photoIv = rootView.findViewById(id);
      if (photoIv == null) {
        break missingId;
      }

      id = R.id.size_info_tv;
      TextView sizeInfoTv = rootView.findViewById(id);
      if (sizeInfoTv == null) {
        break missingId;
      }

      id = R.id.size_name_tv;
      TextView sizeNameTv = rootView.findViewById(id);
      if (sizeNameTv == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      // This line runs only after title_view has been found, so the nested bind always receives a
      // non-null root.
      LayoutPageTitleToolBinding binding_titleView = LayoutPageTitleToolBinding.bind(titleView);

      return new ActivityPhotoShareBinding((RelativeLayout) rootView, bottomBtnView, photoIv,
          sizeInfoTv, sizeNameTv, binding_titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
