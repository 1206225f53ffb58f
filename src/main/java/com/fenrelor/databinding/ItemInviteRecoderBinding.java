/*
 * Exposes a LinearLayoutCompat root through ViewBinding, and getRoot returns the public rootView
 * field, which stays reassignable because it is not final.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * 邀请记录布局
 */
public final class ItemInviteRecoderBinding implements ViewBinding {
  @NonNull
  public LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

}
