/*
 * Binds the activity_search_tool layout. inflate creates the root and hands it to bind, which
 * collects a back icon, a text field and a RecyclerView beneath it. toolLayout is not looked up;
 * it is taken from the root itself. The binding is built only after all three lookups succeed;
 * otherwise bind throws with the name of the first absent id.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivitySearchToolBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final RelativeLayout toolLayout;

  @NonNull
  public final AppCompatImageView pageBackIv;

  @NonNull
  public final AppCompatEditText toolNameEt;

  @NonNull
  public final RecyclerView toolRv;

  public ActivitySearchToolBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout toolLayout, @NonNull AppCompatImageView pageBackIv,
      @NonNull AppCompatEditText toolNameEt, @NonNull RecyclerView toolRv) {
    this.rootView = rootView;
    this.toolLayout = toolLayout;
    this.pageBackIv = pageBackIv;
    this.toolNameEt = toolNameEt;
    this.toolRv = toolRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchToolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from one, and the caller must put getRoot() into a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the inflated root, which bind needs, rather
    // than the parent. When attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.activity_search_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchToolBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Taking the root by cast instead of by lookup means this field can never be reported as
      // missing. A root that is not a RelativeLayout fails here, before any lookup runs.
      RelativeLayout toolLayout = (RelativeLayout) rootView;

      id = R.id.page_back_iv;
      AppCompatImageView pageBackIv = ViewBindings.findChildViewById(rootView, id);
      if (pageBackIv == null) {
        break missingId;
      }

      id = R.id.tool_name_et;
      AppCompatEditText toolNameEt = ViewBindings.findChildViewById(rootView, id);
      if (toolNameEt == null) {
        break missingId;
      }

      id = R.id.tool_rv;
      // The RecyclerView is bound as found. This class sets no adapter or layout manager on it.
      RecyclerView toolRv = ViewBindings.findChildViewById(rootView, id);
      if (toolRv == null) {
        break missingId;
      }

      return new ActivitySearchToolBinding((RelativeLayout) rootView, toolLayout, pageBackIv,
          toolNameEt, toolRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
