/*
 * Holds typed references to the title bar views of layout_page_title: back icon, title, subtitle
 * and right-hand text. Both inflate overloads end in bind, which finds each view by ID under the
 * root and builds the binding only when every lookup succeeds; otherwise it throws
 * NullPointerException. The root must be a RelativeLayout because bind casts it, and once built
 * every field is final.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

public final class LayoutPageTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView pageBackIv;

  /**
   * Same object as rootView; bind fills both from the root view cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView pageRightTv;

  @NonNull
  public final TextView pageSubTitleTv;

  @NonNull
  public final RelativeLayout pageTitleBarRl;

  @NonNull
  public final TextView pageTitleTv;

  public LayoutPageTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView pageBackIv, @NonNull RelativeLayout container,
      @NonNull TextView pageRightTv, @NonNull TextView pageSubTitleTv,
      @NonNull RelativeLayout pageTitleBarRl, @NonNull TextView pageTitleTv) {
    this.rootView = rootView;
    this.pageBackIv = pageBackIv;
    this.container = container;
    this.pageRightTv = pageRightTv;
    this.pageSubTitleTv = pageSubTitleTv;
    this.pageTitleBarRl = pageTitleBarRl;
    this.pageTitleTv = pageTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params, and addView below does
    // the attaching; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_page_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the failed ID; the order is fixed, so if
    // page_right_tv and page_title_tv are both absent only page_right_tv is reported.
    missingId: {
      id = R.id.page_back_iv;
      ImageView pageBackIv = (ImageView) rootView.findViewById(id);
      if (pageBackIv == null) {
        break missingId;
      }

      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.page_right_tv;
      TextView pageRightTv = (TextView) rootView.findViewById(id);
      if (pageRightTv == null) {
        break missingId;
      }

      id = R.id.page_sub_title_tv;
      TextView pageSubTitleTv = (TextView) rootView.findViewById(id);
      if (pageSubTitleTv == null) {
        break missingId;
      }

      id = R.id.page_title_bar_rl;
      RelativeLayout pageTitleBarRl = (RelativeLayout) rootView.findViewById(id);
      if (pageTitleBarRl == null) {
        break missingId;
      }

      id = R.id.page_title_tv;
      TextView pageTitleTv = (TextView) rootView.findViewById(id);
      if (pageTitleTv == null) {
        break missingId;
      }

      return new LayoutPageTitleBinding((RelativeLayout) rootView, pageBackIv, container,
          pageRightTv, pageSubTitleTv, pageTitleBarRl, pageTitleTv);
    }
    // getResourceName gives a qualified name such as package:id/page_right_tv for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
