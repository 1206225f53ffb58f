/*
 * Holds typed references to the views of the fragment_unit_convert layout, so callers can reach
 * its editable field, radio buttons, layouts and text views without their own lookups. Both
 * inflate overloads end in bind. bind finds each required child by id and passes them, with the
 * root cast to NestedScrollView, to the constructor. An instance is produced only when all
 * thirteen child ids are found; the first missing one aborts with an exception that names it. The
 * fields are final, so a binding is never re-pointed at another view after it is built.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;

/**
 * Implements ViewBinding so that generic fragment or adapter code can ask for the root through
 * getRoot without knowing the layout.
 */
public final class FragmentUnitConvertBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts whatever view it receives to NestedScrollView, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatRadioButton bigEndianRb;

  @NonNull
  public final AppCompatTextView dataHintTv;

  @NonNull
  public final RadioGroup endianRb;

  @NonNull
  public final AppCompatRadioButton smallEndianRb;

  @NonNull
  public final LinearLayoutCompat unitBytesLl;

  @NonNull
  public final AppCompatTextView unitBytesTitleTv;

  @NonNull
  public final AppCompatTextView unitBytesTv;

  @NonNull
  public final AppCompatTextView unitFromEndTv;

  @NonNull
  public final AppCompatEditText unitInputFromEt;

  @NonNull
  public final AppCompatTextView unitInputToTv;

  @NonNull
  public final AppCompatTextView unitNameFromTv;

  @NonNull
  public final AppCompatTextView unitNameToTv;

  @NonNull
  public final AppCompatTextView unitToEndTv;

  /**
   * Stores the views as given without checking them; bind is the path that proves each one was
   * actually found in the tree.
   */
  public FragmentUnitConvertBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatRadioButton bigEndianRb, @NonNull AppCompatTextView dataHintTv,
      @NonNull RadioGroup endianRb, @NonNull AppCompatRadioButton smallEndianRb,
      @NonNull LinearLayoutCompat unitBytesLl, @NonNull AppCompatTextView unitBytesTitleTv,
      @NonNull AppCompatTextView unitBytesTv, @NonNull AppCompatTextView unitFromEndTv,
      @NonNull AppCompatEditText unitInputFromEt, @NonNull AppCompatTextView unitInputToTv,
      @NonNull AppCompatTextView unitNameFromTv, @NonNull AppCompatTextView unitNameToTv,
      @NonNull AppCompatTextView unitToEndTv) {
    this.rootView = rootView;
    this.bigEndianRb = bigEndianRb;
    this.dataHintTv = dataHintTv;
    this.endianRb = endianRb;
    this.smallEndianRb = smallEndianRb;
    this.unitBytesLl = unitBytesLl;
    this.unitBytesTitleTv = unitBytesTitleTv;
    this.unitBytesTv = unitBytesTv;
    this.unitFromEndTv = unitFromEndTv;
    this.unitInputFromEt = unitInputFromEt;
    this.unitInputToTv = unitInputToTv;
    this.unitNameFromTv = unitNameFromTv;
    this.unitNameToTv = unitNameToTv;
    this.unitToEndTv = unitToEndTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same view that was passed to bind, which is the top of the inflated layout.
    return rootView;
  }

  @NonNull
  public static FragmentUnitConvertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // without adding it, and makes inflate return the layout root itself rather than parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_unit_convert, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitConvertBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each lookup sets id first and breaks out on null, so the block either returns a complete
    // binding or falls through to the error below; for example, if unit_bytes_tv is absent, the
    // six lookups before it succeed, id equals R.id.unit_bytes_tv at the break, and the six ids
    // after it are never searched.
    missingId: {
      id = R.id.big_endian_rb;
      AppCompatRadioButton bigEndianRb = ViewBindings.findChildViewById(rootView, id);
      if (bigEndianRb == null) {
        break missingId;
      }

      id = R.id.data_hint_tv;
      AppCompatTextView dataHintTv = ViewBindings.findChildViewById(rootView, id);
      if (dataHintTv == null) {
        break missingId;
      }

      id = R.id.endian_rb;
      RadioGroup endianRb = ViewBindings.findChildViewById(rootView, id);
      if (endianRb == null) {
        break missingId;
      }

      id = R.id.small_endian_rb;
      AppCompatRadioButton smallEndianRb = ViewBindings.findChildViewById(rootView, id);
      if (smallEndianRb == null) {
        break missingId;
      }

      id = R.id.unit_bytes_ll;
      LinearLayoutCompat unitBytesLl = ViewBindings.findChildViewById(rootView, id);
      if (unitBytesLl == null) {
        break missingId;
      }

      id = R.id.unit_bytes_title_tv;
      AppCompatTextView unitBytesTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (unitBytesTitleTv == null) {
        break missingId;
      }

      id = R.id.unit_bytes_tv;
      AppCompatTextView unitBytesTv = ViewBindings.findChildViewById(rootView, id);
      if (unitBytesTv == null) {
        break missingId;
      }

      id = R.id.unit_from_end_tv;
      AppCompatTextView unitFromEndTv = ViewBindings.findChildViewById(rootView, id);
      if (unitFromEndTv == null) {
        break missingId;
      }

      id = R.id.unit_input_from_et;
      AppCompatEditText unitInputFromEt = ViewBindings.findChildViewById(rootView, id);
      if (unitInputFromEt == null) {
        break missingId;
      }

      id = R.id.unit_input_to_tv;
      AppCompatTextView unitInputToTv = ViewBindings.findChildViewById(rootView, id);
      if (unitInputToTv == null) {
        break missingId;
      }

      id = R.id.unit_name_from_tv;
      AppCompatTextView unitNameFromTv = ViewBindings.findChildViewById(rootView, id);
      if (unitNameFromTv == null) {
        break missingId;
      }

      id = R.id.unit_name_to_tv;
      AppCompatTextView unitNameToTv = ViewBindings.findChildViewById(rootView, id);
      if (unitNameToTv == null) {
        break missingId;
      }

      id = R.id.unit_to_end_tv;
      AppCompatTextView unitToEndTv = ViewBindings.findChildViewById(rootView, id);
      if (unitToEndTv == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root itself is not searched by id but
      // cast directly.
      return new FragmentUnitConvertBinding((NestedScrollView) rootView, bigEndianRb, dataHintTv,
          endianRb, smallEndianRb, unitBytesLl, unitBytesTitleTv, unitBytesTv, unitFromEndTv,
          unitInputFromEt, unitInputToTv, unitNameFromTv, unitNameToTv, unitToEndTv);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // exception message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
