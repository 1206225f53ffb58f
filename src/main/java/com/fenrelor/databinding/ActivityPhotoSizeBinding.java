/*
 * Maps the activity_photo_size layout to a refreshable size list, a search field and an included
 * title bar under a LinearLayoutCompat root. Inflation goes through bind, which resolves the three
 * children by id in order and either builds the holder or throws, naming the first absent id. The
 * title bar is exposed as its own nested binding rather than a plain view.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;
import com.fenrelor.view.rv.RefreshRecyclerView;

public final class ActivityPhotoSizeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RefreshRecyclerView photoSizeRv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final LayoutPageTitleToolBinding titleView;

  public ActivityPhotoSizeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RefreshRecyclerView photoSizeRv, @NonNull EditText searchEt,
      @NonNull LayoutPageTitleToolBinding titleView) {
    this.rootView = rootView;
    this.photoSizeRv = photoSizeRv;
    this.searchEt = searchEt;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. A non-null parent is required only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_photo_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSizeBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order (list, search field, title bar) decides which id is reported when several
    // views are missing.
    missingId: {
      id = R.id.photo_size_rv;
      RefreshRecyclerView photoSizeRv = rootView.findViewById(id);
      if (photoSizeRv == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      LayoutPageTitleToolBinding binding_titleView = LayoutPageTitleToolBinding.bind(titleView);

      return new ActivityPhotoSizeBinding((LinearLayoutCompat) rootView, photoSizeRv, searchEt,
          binding_titleView);
    }
    // This line is reached only through a break, when id still names the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
