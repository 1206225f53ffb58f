/*
 * Maps the activity_currency_type layout onto typed fields. inflate creates the view tree,
 * optionally adds it to a parent, and hands the root to bind. bind looks up five children by id in
 * a fixed order and either builds the binding or throws with the resource name of the first absent
 * id. rootLayout is not a child but the root itself, cast to RelativeLayout.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class ActivityCurrencyTypeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView clearTxtIv;

  @NonNull
  public final AppCompatEditText currencyNameEt;

  @NonNull
  public final RecyclerView currencyRv;

  /**
   * When built by bind, this is the same object as rootView rather than a separate child.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatImageView pageBackIv;

  @NonNull
  public final LinearLayoutCompat searchLl;

  /**
   * Two parameters share AppCompatImageView and two share RelativeLayout, so swapping them still
   * compiles. Keep this order in step with the call at the end of bind.
   */
  public ActivityCurrencyTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView clearTxtIv, @NonNull AppCompatEditText currencyNameEt,
      @NonNull RecyclerView currencyRv, @NonNull RelativeLayout rootLayout,
      @NonNull AppCompatImageView pageBackIv, @NonNull LinearLayoutCompat searchLl) {
    this.rootView = rootView;
    this.clearTxtIv = clearTxtIv;
    this.currencyNameEt = currencyNameEt;
    this.currencyRv = currencyRv;
    this.rootLayout = rootLayout;
    this.pageBackIv = pageBackIv;
    this.searchLl = searchLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCurrencyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrencyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_currency_type, parent, false);
    if (attachToParent) {
      // Added by hand because the inflater was told not to attach. A null parent here fails on
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrencyTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.clear_txt_iv;
      // findChildViewById returns null when no view under rootView carries the id, which breaks
      // out to the throw below the block.
      AppCompatImageView clearTxtIv = ViewBindings.findChildViewById(rootView, id);
      if (clearTxtIv == null) {
        break missingId;
      }

      id = R.id.currency_name_et;
      AppCompatEditText currencyNameEt = ViewBindings.findChildViewById(rootView, id);
      if (currencyNameEt == null) {
        break missingId;
      }

      id = R.id.currency_rv;
      RecyclerView currencyRv = ViewBindings.findChildViewById(rootView, id);
      if (currencyRv == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, after the
      // three lookups above have already run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.page_back_iv;
      AppCompatImageView pageBackIv = ViewBindings.findChildViewById(rootView, id);
      if (pageBackIv == null) {
        break missingId;
      }

      id = R.id.search_ll;
      LinearLayoutCompat searchLl = ViewBindings.findChildViewById(rootView, id);
      if (searchLl == null) {
        break missingId;
      }

      return new ActivityCurrencyTypeBinding((RelativeLayout) rootView, clearTxtIv, currencyNameEt,
          currencyRv, rootLayout, pageBackIv, searchLl);
    }
    // Only a break leads here, leaving id at the lookup that failed. For example, a missing
    // currency_rv is reported even if page_back_iv is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
