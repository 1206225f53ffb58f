/*
 * Binds the activity_certificate_photo layout to typed fields. inflate loads the layout and hands
 * its root to bind, which looks up fourteen child views by ID and stores them with the root in a
 * new immutable instance. The lookups run in a fixed order, and the first one that finds nothing
 * stops binding with an exception naming that ID. Callers therefore get every view or none, and an
 * instance made by bind never holds a null view.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

public final class ActivityCertificatePhotoBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to LinearLayoutCompat, so the layout's top element
   * must be that type.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView clipText;

  @NonNull
  public final TextView gridText;

  @NonNull
  public final TextView name2Text;

  @NonNull
  public final TextView name3Text;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatImageView photoImage;

  @NonNull
  public final TextView photoSize2Text;

  @NonNull
  public final TextView photoSize3Text;

  @NonNull
  public final TextView photoSizeText;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final AppCompatTextView searchText;

  @NonNull
  public final RelativeLayout style1Layout;

  @NonNull
  public final RelativeLayout style2Layout;

  @NonNull
  public final RelativeLayout style3Layout;

  /**
   * Stores the views as given without checks; only the bind path guarantees that each one was
   * actually found.
   */
  public ActivityCertificatePhotoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView clipText, @NonNull TextView gridText, @NonNull TextView name2Text,
      @NonNull TextView name3Text, @NonNull TextView nameText, @NonNull AppCompatImageView photoImage,
      @NonNull TextView photoSize2Text, @NonNull TextView photoSize3Text,
      @NonNull TextView photoSizeText, @NonNull FrameLayout searchLayout,
      @NonNull AppCompatTextView searchText, @NonNull RelativeLayout style1Layout,
      @NonNull RelativeLayout style2Layout, @NonNull RelativeLayout style3Layout) {
    this.rootView = rootView;
    this.clipText = clipText;
    this.gridText = gridText;
    this.name2Text = name2Text;
    this.name3Text = name3Text;
    this.nameText = nameText;
    this.photoImage = photoImage;
    this.photoSize2Text = photoSize2Text;
    this.photoSize3Text = photoSize3Text;
    this.photoSizeText = photoSizeText;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.style1Layout = style1Layout;
    this.style2Layout = style2Layout;
    this.style3Layout = style3Layout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityCertificatePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, so the inflater returns the
   * layout's own root for bind; passing parent still lets it build layout params, and the view is
   * added by hand afterwards. Parent must be non-null whenever attachToParent is true, or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivityCertificatePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_certificate_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root, so the layout can be inflated elsewhere and still be bound
   * here.
   */
  @NonNull
  public static ActivityCertificatePhotoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break out of this labelled block skips the constructor and reaches the throw below, with
    // id still set to the lookup that failed. For example, if photo_iv is absent, the first five
    // lookups succeed, id is left as R.id.photo_iv, and the error names that resource.
    missingId: {
      id = R.id.clip_tv;
      TextView clipText = rootView.findViewById(id);
      if (clipText == null) {
        break missingId;
      }

      id = R.id.grid_tv;
      TextView gridText = rootView.findViewById(id);
      if (gridText == null) {
        break missingId;
      }

      id = R.id.name_2_tv;
      TextView name2Text = rootView.findViewById(id);
      if (name2Text == null) {
        break missingId;
      }

      id = R.id.name_3_tv;
      TextView name3Text = rootView.findViewById(id);
      if (name3Text == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.photo_iv;
      AppCompatImageView photoImage = rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.photo_size_2_tv;
      TextView photoSize2Text = rootView.findViewById(id);
      if (photoSize2Text == null) {
        break missingId;
      }

      id = R.id.photo_size_3_tv;
      TextView photoSize3Text = rootView.findViewById(id);
      if (photoSize3Text == null) {
        break missingId;
      }

      id = R.id.photo_size_tv;
      TextView photoSizeText = rootView.findViewById(id);
      if (photoSizeText == null) {
        break missingId;
      }

      id = R.id.search_fl;
      FrameLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_tv;
      AppCompatTextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.style_1_fl;
      RelativeLayout style1Layout = rootView.findViewById(id);
      if (style1Layout == null) {
        break missingId;
      }

      id = R.id.style_2_fl;
      RelativeLayout style2Layout = rootView.findViewById(id);
      if (style2Layout == null) {
        break missingId;
      }

      id = R.id.style_3_fl;
      RelativeLayout style3Layout = rootView.findViewById(id);
      if (style3Layout == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new ActivityCertificatePhotoBinding((LinearLayoutCompat) rootView, clipText, gridText,
          name2Text, name3Text, nameText, photoImage, photoSize2Text, photoSize3Text,
          photoSizeText, searchLayout, searchText, style1Layout, style2Layout, style3Layout);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
