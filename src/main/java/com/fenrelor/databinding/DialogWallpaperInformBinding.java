/*
 * Holds a LinearLayoutCompat root in a public field that callers assign, and getRoot returns that
 * same view to callers.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class DialogWallpaperInformBinding implements ViewBinding {
    @NonNull
    public LinearLayoutCompat rootView;

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
