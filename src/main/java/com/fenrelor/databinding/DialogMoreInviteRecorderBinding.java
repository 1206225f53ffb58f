/*
 * Inflates the dialog_more_invite_recorder layout and binds its views: bind looks up a button, a
 * title include and five item includes by id, wrapping each include in its own binding. The result
 * keeps these as final fields, so callers reach child views without repeated lookups. Lookups run
 * in a fixed order, and the first id that is not found stops binding and raises a
 * NullPointerException naming that resource.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;

public final class DialogMoreInviteRecorderBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton confirmBtn;

    /**
     * Each of the five item include fields wraps one included row that exposes its own title and
     * value text views.
     */
    @NonNull
    public final DialogMoreInviteRecorderItemBinding invalidCountInclude;

    @NonNull
    public final DialogMoreInviteRecorderItemBinding inviteCountInclude;

    @NonNull
    public final DialogMoreInviteRecorderItemBinding myInviteCodeInclude;

    @NonNull
    public final DialogMoreInviteRecorderItemBinding myInvitePersonInclude;

    @NonNull
    public final DialogTitleBinding titleInclude;

    @NonNull
    public final DialogMoreInviteRecorderItemBinding validCountInclude;

    public DialogMoreInviteRecorderBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton confirmBtn,
            @NonNull DialogMoreInviteRecorderItemBinding invalidCountInclude,
            @NonNull DialogMoreInviteRecorderItemBinding inviteCountInclude,
            @NonNull DialogMoreInviteRecorderItemBinding myInviteCodeInclude,
            @NonNull DialogMoreInviteRecorderItemBinding myInvitePersonInclude,
            @NonNull DialogTitleBinding titleInclude,
            @NonNull DialogMoreInviteRecorderItemBinding validCountInclude) {
        this.rootView = rootView;
        this.confirmBtn = confirmBtn;
        this.invalidCountInclude = invalidCountInclude;
        this.inviteCountInclude = inviteCountInclude;
        this.myInviteCodeInclude = myInviteCodeInclude;
        this.myInvitePersonInclude = myInvitePersonInclude;
        this.titleInclude = titleInclude;
        this.validCountInclude = validCountInclude;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMoreInviteRecorderBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is attached nowhere and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMoreInviteRecorderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // LayoutInflater is always told not to attach, so it returns the layout's own root rather
        // than the parent; bind needs that root for its cast.
        View root = inflater.inflate(R.layout.dialog_more_invite_recorder, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must then be non-null or addView
            // fails.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMoreInviteRecorderBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it still names the view that was
        // missing.
        int id;
        // Any break out of this labeled block skips the return and falls through to the error path
        // below it.
        missingId: {
            id = R.id.confirm_btn;
            AppCompatButton confirmBtn = rootView.findViewById(id);
            if (confirmBtn == null) {
                break missingId;
            }

            id = R.id.invalid_count_include;
            View invalidCountInclude = rootView.findViewById(id);
            if (invalidCountInclude == null) {
                break missingId;
            }
            // The item binding runs its own lookups for title_tv and value_tv inside the include
            // and can throw for those ids.
            DialogMoreInviteRecorderItemBinding binding_invalidCountInclude = DialogMoreInviteRecorderItemBinding.bind(invalidCountInclude);

            id = R.id.invite_count_include;
            View inviteCountInclude = rootView.findViewById(id);
            if (inviteCountInclude == null) {
                break missingId;
            }
            DialogMoreInviteRecorderItemBinding binding_inviteCountInclude = DialogMoreInviteRecorderItemBinding.bind(inviteCountInclude);

            id = R.id.my_invite_code_include;
            View myInviteCodeInclude = rootView.findViewById(id);
            if (myInviteCodeInclude == null) {
                break missingId;
            }
            DialogMoreInviteRecorderItemBinding binding_myInviteCodeInclude = DialogMoreInviteRecorderItemBinding.bind(myInviteCodeInclude);

            id = R.id.my_invite_person_include;
            View myInvitePersonInclude = rootView.findViewById(id);
            if (myInvitePersonInclude == null) {
                break missingId;
            }
            DialogMoreInviteRecorderItemBinding binding_myInvitePersonInclude = DialogMoreInviteRecorderItemBinding.bind(myInvitePersonInclude);

            id = R.id.title_include;
            View titleInclude = rootView.findViewById(id);
            if (titleInclude == null) {
                break missingId;
            }
            // DialogTitleBinding.bind casts the include's root to TextView, so this include's root
            // must be a TextView.
            DialogTitleBinding binding_titleInclude = DialogTitleBinding.bind(titleInclude);

            id = R.id.valid_count_include;
            View validCountInclude = rootView.findViewById(id);
            if (validCountInclude == null) {
                break missingId;
            }
            DialogMoreInviteRecorderItemBinding binding_validCountInclude = DialogMoreInviteRecorderItemBinding.bind(validCountInclude);

            // Reached only once all seven lookups succeed; the cast throws ClassCastException if
            // the layout root is not a LinearLayoutCompat.
            return new DialogMoreInviteRecorderBinding((LinearLayoutCompat) rootView, confirmBtn,
                    binding_invalidCountInclude, binding_inviteCountInclude,
                    binding_myInviteCodeInclude, binding_myInvitePersonInclude, binding_titleInclude,
                    binding_validCountInclude);
        }
        // Lookups run in order, so if confirm_btn and title_include are both absent, the message
        // names only confirm_btn, for example as com.fenrelor:id/confirm_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
