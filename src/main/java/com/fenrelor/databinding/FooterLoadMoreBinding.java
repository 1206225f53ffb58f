/*
 * Keeps a LinearLayout root in a public field set from outside, and getRoot returns that same
 * view.
 */
package com.fenrelor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FooterLoadMoreBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
