/*
 * Keeps a CardView root in a public field that callers set, and getRoot returns that same
 * CardView.
 */
package com.fenrelor.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class DialogUserAgreementBinding implements ViewBinding {
    @NonNull
    public CardView rootView;

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
