/*
 * Turns the activity_currency_convert layout into typed view references. inflate builds the view
 * tree and passes its root to bind. bind finds each required child by id and constructs the
 * binding, or throws with the name of the first id it could not find. The two included sub-layouts
 * are each wrapped in their own ItemCurrencyConvertBinding, and the root is exposed both as
 * rootView and as rootLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityCurrencyConvertBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView convertText;

  /**
   * Binding over the included view found by down_include. upInclude has the same type, so both
   * halves expose the same field names.
   */
  @NonNull
  public final ItemCurrencyConvertBinding downInclude;

  /**
   * When built by bind, this is the same object as rootView: bind fills it by casting the root,
   * not by a child lookup.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final AppCompatImageView switchImage;

  @NonNull
  public final ItemCurrencyConvertBinding upInclude;

  /**
   * Parameter order matches the field order. bind calls this only after every lookup has returned
   * a view.
   */
  public ActivityCurrencyConvertBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView convertText, @NonNull ItemCurrencyConvertBinding downInclude,
      @NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatImageView switchImage,
      @NonNull ItemCurrencyConvertBinding upInclude) {
    this.rootView = rootView;
    this.convertText = convertText;
    this.downInclude = downInclude;
    this.rootLayout = rootLayout;
    this.switchImage = switchImage;
    this.upInclude = upInclude;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCurrencyConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrencyConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // is done below by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_currency_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrencyConvertBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.convert_tv;
      AppCompatTextView convertText = ViewBindings.findChildViewById(rootView, id);
      if (convertText == null) {
        break missingId;
      }

      id = R.id.down_include;
      View downInclude = ViewBindings.findChildViewById(rootView, id);
      if (downInclude == null) {
        break missingId;
      }
      // The included view is handed to the nested binding's own bind, which runs before the
      // remaining lookups below.
      ItemCurrencyConvertBinding binding_downInclude = ItemCurrencyConvertBinding.bind(downInclude);

      // This is a cast, not a lookup, so id is not updated here.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      id = R.id.switch_iv;
      AppCompatImageView switchImage = ViewBindings.findChildViewById(rootView, id);
      if (switchImage == null) {
        break missingId;
      }

      id = R.id.up_include;
      View upInclude = ViewBindings.findChildViewById(rootView, id);
      if (upInclude == null) {
        break missingId;
      }
      ItemCurrencyConvertBinding binding_upInclude = ItemCurrencyConvertBinding.bind(upInclude);

      return new ActivityCurrencyConvertBinding((LinearLayoutCompat) rootView, convertText,
          binding_downInclude, rootLayout, switchImage, binding_upInclude);
    }
    // Only a break reaches this point, so id holds the first lookup that failed. If switch_iv and
    // up_include were both missing, only switch_iv is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
