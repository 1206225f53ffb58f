/*
 * Holds typed references to the layout_page_title_tool title bar: back, close and more icons, a
 * right-hand LinearLayout, title and subtitle. Both inflate overloads end in bind, which looks up
 * seven IDs in a fixed order under the root and builds the binding only when all are found; the
 * first absent ID is named in a NullPointerException. The root must be a RelativeLayout, as bind
 * casts it.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

public final class LayoutPageTitleToolBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView pageBackIv;

  @NonNull
  public final ImageView pageCloseIv;

  /**
   * Not looked up by ID: bind assigns the root itself, so this is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView pageMoreIv;

  @NonNull
  public final LinearLayout pageRightLl;

  @NonNull
  public final TextView pageSubTitleTv;

  @NonNull
  public final RelativeLayout pageTitleBarRl;

  @NonNull
  public final TextView pageTitleTv;

  public LayoutPageTitleToolBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView pageBackIv, @NonNull ImageView pageCloseIv,
      @NonNull RelativeLayout container, @NonNull ImageView pageMoreIv,
      @NonNull LinearLayout pageRightLl, @NonNull TextView pageSubTitleTv,
      @NonNull RelativeLayout pageTitleBarRl, @NonNull TextView pageTitleTv) {
    this.rootView = rootView;
    this.pageBackIv = pageBackIv;
    this.pageCloseIv = pageCloseIv;
    this.container = container;
    this.pageMoreIv = pageMoreIv;
    this.pageRightLl = pageRightLl;
    this.pageSubTitleTv = pageSubTitleTv;
    this.pageTitleBarRl = pageTitleBarRl;
    this.pageTitleTv = pageTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is returned detached.
   */
  @NonNull
  public static LayoutPageTitleToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageTitleToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching; the parent only supplies layout params and
    // addView below adds the view, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_page_title_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageTitleToolBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out with id still set to the ID that failed; with page_close_iv
    // and page_more_iv both absent, the message names page_close_iv because it is checked first.
    missingId: {
      id = R.id.page_back_iv;
      ImageView pageBackIv = (ImageView) rootView.findViewById(id);
      if (pageBackIv == null) {
        break missingId;
      }

      id = R.id.page_close_iv;
      ImageView pageCloseIv = (ImageView) rootView.findViewById(id);
      if (pageCloseIv == null) {
        break missingId;
      }

      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.page_more_iv;
      ImageView pageMoreIv = (ImageView) rootView.findViewById(id);
      if (pageMoreIv == null) {
        break missingId;
      }

      id = R.id.page_right_ll;
      LinearLayout pageRightLl = (LinearLayout) rootView.findViewById(id);
      if (pageRightLl == null) {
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

      return new LayoutPageTitleToolBinding((RelativeLayout) rootView, pageBackIv, pageCloseIv,
          container, pageMoreIv, pageRightLl, pageSubTitleTv, pageTitleBarRl, pageTitleTv);
    }
    // Turns the failed ID into its qualified resource name, in the form package:id/entry, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
