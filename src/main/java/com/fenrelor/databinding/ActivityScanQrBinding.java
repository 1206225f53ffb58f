package com.fenrelor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityScanQrBinding implements ViewBinding {

    @NonNull
    public RelativeLayout root;

    /**
     * Returns whatever the public root field currently holds.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

}
