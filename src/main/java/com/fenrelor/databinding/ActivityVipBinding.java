/*
 * Gives typed access to the RelativeLayout root of activity_vip and ten views inside it. Both
 * inflate overloads create the view tree and then delegate to bind, which also serves a tree
 * inflated elsewhere. bind finds each view by id and passes them all to the constructor in one
 * call. A returned binding therefore has every field set, while any absent id makes bind throw.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView vipAgreementTv;

  @NonNull
  public final ImageView vipAtOncePayIv;

  @NonNull
  public final RelativeLayout vipBannerRl;

  @NonNull
  public final TextView vipBuyBeanCountTv;

  @NonNull
  public final RelativeLayout vipPayRl;

  @NonNull
  public final TextView vipPerpetual;

  @NonNull
  public final TextView vipPrivilegeTv;

  @NonNull
  public final TextView vipRealityPayTv;

  @NonNull
  public final TextView vipUnitTv;

  /**
   * Keeps the views as given with no checks of its own, so values passed here directly, rather
   * than through bind, are stored unverified.
   */
  public ActivityVipBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView vipAgreementTv, @NonNull ImageView vipAtOncePayIv,
      @NonNull RelativeLayout vipBannerRl, @NonNull TextView vipBuyBeanCountTv,
      @NonNull RelativeLayout vipPayRl, @NonNull TextView vipPerpetual,
      @NonNull TextView vipPrivilegeTv, @NonNull TextView vipRealityPayTv,
      @NonNull TextView vipUnitTv) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.vipAgreementTv = vipAgreementTv;
    this.vipAtOncePayIv = vipAtOncePayIv;
    this.vipBannerRl = vipBannerRl;
    this.vipBuyBeanCountTv = vipBuyBeanCountTv;
    this.vipPayRl = vipPayRl;
    this.vipPerpetual = vipPerpetual;
    this.vipPrivilegeTv = vipPrivilegeTv;
    this.vipRealityPayTv = vipRealityPayTv;
    this.vipUnitTv = vipUnitTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is created without container layout parameters and is left
   * unattached.
   */
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the parent only shapes the root's layout
    // parameters, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first miss, id names the missing view.
    int id;
    // Leaving this block by break skips the constructor call, and the code after the block reads
    // id to name the view that was not found.
    missingId: {
      // Views are checked in this fixed order and only the first absent one is reported; for
      // example, if vip_pay_rl and vip_unit_tv were both missing, the error would name vip_pay_rl.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vip_agreement_tv;
      TextView vipAgreementTv = rootView.findViewById(id);
      if (vipAgreementTv == null) {
        break missingId;
      }

      id = R.id.vip_at_once_pay_iv;
      ImageView vipAtOncePayIv = rootView.findViewById(id);
      if (vipAtOncePayIv == null) {
        break missingId;
      }

      id = R.id.vip_banner_rl;
      RelativeLayout vipBannerRl = rootView.findViewById(id);
      if (vipBannerRl == null) {
        break missingId;
      }

      id = R.id.vip_buy_bean_count_tv;
      TextView vipBuyBeanCountTv = rootView.findViewById(id);
      if (vipBuyBeanCountTv == null) {
        break missingId;
      }

      id = R.id.vip_pay_rl;
      RelativeLayout vipPayRl = rootView.findViewById(id);
      if (vipPayRl == null) {
        break missingId;
      }

      id = R.id.vip_perpetual;
      TextView vipPerpetual = rootView.findViewById(id);
      if (vipPerpetual == null) {
        break missingId;
      }

      id = R.id.vip_privilege_tv;
      TextView vipPrivilegeTv = rootView.findViewById(id);
      if (vipPrivilegeTv == null) {
        break missingId;
      }

      id = R.id.vip_reality_pay_tv;
      TextView vipRealityPayTv = rootView.findViewById(id);
      if (vipRealityPayTv == null) {
        break missingId;
      }

      id = R.id.vip_unit_tv;
      TextView vipUnitTv = rootView.findViewById(id);
      if (vipUnitTv == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means a layout with another root type fails here with
      // ClassCastException after all ten lookups passed.
      return new ActivityVipBinding((RelativeLayout) rootView, recyclerView, vipAgreementTv,
          vipAtOncePayIv, vipBannerRl, vipBuyBeanCountTv, vipPayRl, vipPerpetual, vipPrivilegeTv,
          vipRealityPayTv, vipUnitTv);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
