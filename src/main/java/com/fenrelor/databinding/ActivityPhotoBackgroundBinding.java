/*
 * Binds the activity_photo_background layout under a RelativeLayout root: a LinearLayoutCompat, a
 * BottomBtnView, a RecyclerView, a FrameLayout, two image views and a nested title layout. bind
 * looks them up in the order of the constructor's parameters and wraps the title_view child in a
 * LayoutPageTitleToolBinding before going on to watermark_iv. inflate creates the tree and defers
 * to bind, which either returns every view or throws naming the first absent id.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;
import com.fenrelor.view.BottomBtnView;

public final class ActivityPhotoBackgroundBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat bgLl;

  @NonNull
  public final BottomBtnView bottomBtnView;

  @NonNull
  public final RecyclerView colorRv;

  @NonNull
  public final FrameLayout photoFl;

  @NonNull
  public final AppCompatImageView photoIv;

  /**
   * A nested binding created from the view found under title_view, not the view itself.
   */
  @NonNull
  public final LayoutPageTitleToolBinding titleView;

  @NonNull
  public final AppCompatImageView watermarkIv;

  public ActivityPhotoBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat bgLl, @NonNull BottomBtnView bottomBtnView,
      @NonNull RecyclerView colorRv, @NonNull FrameLayout photoFl,
      @NonNull AppCompatImageView photoIv, @NonNull LayoutPageTitleToolBinding titleView,
      @NonNull AppCompatImageView watermarkIv) {
    this.rootView = rootView;
    this.bgLl = bgLl;
    this.bottomBtnView = bottomBtnView;
    this.colorRv = colorRv;
    this.photoFl = photoFl;
    this.photoIv = photoIv;
    this.titleView = titleView;
    this.watermarkIv = watermarkIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the inflated root, not the parent, is passed to bind; a true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_photo_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBackgroundBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bg_ll;
      LinearLayoutCompat bgLl = rootView.findViewById(id);
      if (bgLl == null) {
        break missingId;
      }

      id = R.id.bottom_btn_view;
      BottomBtnView bottomBtnView = rootView.findViewById(id);
      if (bottomBtnView == null) {
        break missingId;
      }

      id = R.id.color_rv;
      RecyclerView colorRv = rootView.findViewById(id);
      if (colorRv == null) {
        break missingId;
      }

      id = R.id.photo_fl;
      FrameLayout photoFl = rootView.findViewById(id);
      if (photoFl == null) {
        break missingId;
      }

      id = R.id.photo_iv;
      AppCompatImageView photoIv = rootView.findViewById(id);
      if (photoIv == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      // Built before watermark_iv is checked, so a failure inside this nested bind is raised even
      // if watermark_iv is also missing.
      LayoutPageTitleToolBinding binding_titleView = LayoutPageTitleToolBinding.bind(titleView);

      // id is reassigned here, so if watermark_iv is absent the message names watermark_iv rather
      // than title_view.
      id = R.id.watermark_iv;
      AppCompatImageView watermarkIv = rootView.findViewById(id);
      if (watermarkIv == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the layout's top element to be a RelativeLayout,
      // otherwise ClassCastException is thrown.
      return new ActivityPhotoBackgroundBinding((RelativeLayout) rootView, bgLl, bottomBtnView,
          colorRv, photoFl, photoIv, binding_titleView, watermarkIv);
    }
    // For example, with photo_fl absent, the lookups for bg_ll, bottom_btn_view and color_rv pass,
    // id holds photo_fl, and the exception text ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
