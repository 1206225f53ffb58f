/*
 * Keeps a ToolLinearLayout root in a public field set by callers, and getRoot returns that same
 * view.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.view.ToolLinearLayout;

public final class FragmentRecommendBinding implements ViewBinding {
    @NonNull
    public ToolLinearLayout rootView;

    @NonNull
    @Override
    public ToolLinearLayout getRoot() {
        return rootView;
    }
}
