/*
 * Gives typed access to the views of the layout_head_repay_compare layout. inflate builds the view
 * tree from that resource and hands its root to bind, which looks up fourteen child views by id
 * and passes them, with the root, to the constructor. bind either returns a binding that holds
 * every child or throws a NullPointerException naming the first id it could not find.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

public final class LayoutHeadRepayCompareBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; it is the view bind was given, not a child found by id.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Each text view field here is found in bind under an id spelled the same as the field name;
   * only spacer differs.
   */
  @NonNull
  public final AppCompatTextView deBjFeatureTv;

  @NonNull
  public final AppCompatTextView deBjInterestTv;

  @NonNull
  public final AppCompatTextView deBjTotalMoneyTv;

  @NonNull
  public final AppCompatTextView deBjTv;

  @NonNull
  public final AppCompatTextView deBxFeatureTv;

  @NonNull
  public final AppCompatTextView deBxInterestTv;

  @NonNull
  public final AppCompatTextView deBxTotalMoneyTv;

  @NonNull
  public final AppCompatTextView deBxTv;

  @NonNull
  public final AppCompatTextView decreaseTv;

  @NonNull
  public final AppCompatTextView everyMonthPayTv;

  @NonNull
  public final AppCompatTextView firstMonthPayTv;

  @NonNull
  public final AppCompatTextView repayTotalMoneyDesTv;

  @NonNull
  public final AppCompatTextView repayTotalMoneyTv;

  /**
   * Found under R.id.space, not an id named spacer, so renaming that id in the layout means
   * changing bind rather than this field.
   */
  @NonNull
  public final Space spacer;

  public LayoutHeadRepayCompareBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView deBjFeatureTv, @NonNull AppCompatTextView deBjInterestTv,
      @NonNull AppCompatTextView deBjTotalMoneyTv, @NonNull AppCompatTextView deBjTv,
      @NonNull AppCompatTextView deBxFeatureTv, @NonNull AppCompatTextView deBxInterestTv,
      @NonNull AppCompatTextView deBxTotalMoneyTv, @NonNull AppCompatTextView deBxTv,
      @NonNull AppCompatTextView decreaseTv, @NonNull AppCompatTextView everyMonthPayTv,
      @NonNull AppCompatTextView firstMonthPayTv, @NonNull AppCompatTextView repayTotalMoneyDesTv,
      @NonNull AppCompatTextView repayTotalMoneyTv, @NonNull Space spacer) {
    this.rootView = rootView;
    this.deBjFeatureTv = deBjFeatureTv;
    this.deBjInterestTv = deBjInterestTv;
    this.deBjTotalMoneyTv = deBjTotalMoneyTv;
    this.deBjTv = deBjTv;
    this.deBxFeatureTv = deBxFeatureTv;
    this.deBxInterestTv = deBxInterestTv;
    this.deBxTotalMoneyTv = deBxTotalMoneyTv;
    this.deBxTv = deBxTv;
    this.decreaseTv = decreaseTv;
    this.everyMonthPayTv = everyMonthPayTv;
    this.firstMonthPayTv = firstMonthPayTv;
    this.repayTotalMoneyDesTv = repayTotalMoneyDesTv;
    this.repayTotalMoneyTv = repayTotalMoneyTv;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null because parent.addView is called on it; with
   * false, parent only supplies layout parameters for the root and may be null.
   */
  @NonNull
  public static LayoutHeadRepayCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps root as the layout's own top view;
    // inflating with true would return the parent instead, and bind would then search the wrong
    // view.
    View root = inflater.inflate(R.layout.layout_head_repay_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the first four lookups succeed and deBxFeatureTv is absent, id still holds
   * R.id.deBxFeatureTv when the block is left, so the message names that id and no later lookup
   * runs.
   */
  @NonNull
  public static LayoutHeadRepayCompareBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.deBjFeatureTv;
      AppCompatTextView deBjFeatureTv = ViewBindings.findChildViewById(rootView, id);
      if (deBjFeatureTv == null) {
        break missingId;
      }

      id = R.id.deBjInterestTv;
      AppCompatTextView deBjInterestTv = ViewBindings.findChildViewById(rootView, id);
      if (deBjInterestTv == null) {
        break missingId;
      }

      id = R.id.deBjTotalMoneyTv;
      AppCompatTextView deBjTotalMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (deBjTotalMoneyTv == null) {
        break missingId;
      }

      id = R.id.deBjTv;
      AppCompatTextView deBjTv = ViewBindings.findChildViewById(rootView, id);
      if (deBjTv == null) {
        break missingId;
      }

      id = R.id.deBxFeatureTv;
      AppCompatTextView deBxFeatureTv = ViewBindings.findChildViewById(rootView, id);
      if (deBxFeatureTv == null) {
        break missingId;
      }

      id = R.id.deBxInterestTv;
      AppCompatTextView deBxInterestTv = ViewBindings.findChildViewById(rootView, id);
      if (deBxInterestTv == null) {
        break missingId;
      }

      id = R.id.deBxTotalMoneyTv;
      AppCompatTextView deBxTotalMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (deBxTotalMoneyTv == null) {
        break missingId;
      }

      id = R.id.deBxTv;
      AppCompatTextView deBxTv = ViewBindings.findChildViewById(rootView, id);
      if (deBxTv == null) {
        break missingId;
      }

      id = R.id.decreaseTv;
      AppCompatTextView decreaseTv = ViewBindings.findChildViewById(rootView, id);
      if (decreaseTv == null) {
        break missingId;
      }

      id = R.id.everyMonthPayTv;
      AppCompatTextView everyMonthPayTv = ViewBindings.findChildViewById(rootView, id);
      if (everyMonthPayTv == null) {
        break missingId;
      }

      id = R.id.firstMonthPayTv;
      AppCompatTextView firstMonthPayTv = ViewBindings.findChildViewById(rootView, id);
      if (firstMonthPayTv == null) {
        break missingId;
      }

      id = R.id.repayTotalMoneyDesTv;
      AppCompatTextView repayTotalMoneyDesTv = ViewBindings.findChildViewById(rootView, id);
      if (repayTotalMoneyDesTv == null) {
        break missingId;
      }

      id = R.id.repayTotalMoneyTv;
      AppCompatTextView repayTotalMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (repayTotalMoneyTv == null) {
        break missingId;
      }

      id = R.id.space;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view; the cast comes after them, so a
      // root of the wrong type shows up as ClassCastException rather than a missing-id error.
      return new LayoutHeadRepayCompareBinding((LinearLayoutCompat) rootView, deBjFeatureTv,
          deBjInterestTv, deBjTotalMoneyTv, deBjTv, deBxFeatureTv, deBxInterestTv,
          deBxTotalMoneyTv, deBxTv, decreaseTv, everyMonthPayTv, firstMonthPayTv,
          repayTotalMoneyDesTv, repayTotalMoneyTv, spacer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; an id
    // these resources do not know would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
