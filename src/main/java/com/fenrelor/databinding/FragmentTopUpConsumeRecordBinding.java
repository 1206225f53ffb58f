/*
 * Holds a FrameLayout root in a public field that callers set, and getRoot returns that same view
 * unchanged.
 */
package com.fenrelor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentTopUpConsumeRecordBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
