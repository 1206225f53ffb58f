/*
 * Inflates the fragment_photo_size layout and binds its single RecyclerView: inflate builds the
 * view tree and passes its root to bind, which finds photo_size_rv and wraps it together with the
 * root. If the RecyclerView is absent, bind throws a NullPointerException naming that id.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

public final class FragmentPhotoSizeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView photoSizeRv;

  public FragmentPhotoSizeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView photoSizeRv) {
    this.rootView = rootView;
    this.photoSizeRv = photoSizeRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes LayoutInflater return the layout's own root, which
    // bind then casts to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_photo_size, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must not be null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoSizeBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any break means photo_size_rv was missing, and id still holds that
    // value for the message.
    missingId: {
      id = R.id.photo_size_rv;
      RecyclerView photoSizeRv = rootView.findViewById(id);
      if (photoSizeRv == null) {
        break missingId;
      }

      return new FragmentPhotoSizeBinding((RelativeLayout) rootView, photoSizeRv);
    }
    // getResourceName yields the full resource name, such as com.fenrelor:id/photo_size_rv, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
