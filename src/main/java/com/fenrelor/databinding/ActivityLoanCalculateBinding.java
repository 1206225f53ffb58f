/*
 * Holds typed references to every view of the activity_loan_calculate layout, so callers avoid
 * repeated id lookups. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated root straight to bind; the first inflate delegates to the second, which
 * ends in bind. Bind resolves each required child by id in a fixed order and wraps included
 * sub-layouts in their own binding types. It stops at the first missing id with a
 * NullPointerException that names that id. Every field is final and set once in the constructor.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;
import com.fenrelor.view.TabLayoutView;

/**
 * Implements ViewBinding so code written against that interface can reach any binding's root
 * through getRoot.
 */
public final class ActivityLoanCalculateBinding implements ViewBinding {
    /**
     * Root of the inflated layout. Bind casts it to NestedScrollView, so the layout's top element
     * must be one. It is the same object as scrollView.
     */
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final LinearLayoutCompat businessLl;

    /**
     * Typed as LayoutLoadRateBinding, like businessRateInclude, firstSelectInclude, gjjRateInclude
     * and yearsInclude. Only methodInclude and suiteInclude use LayoutLoadMethodBinding.
     */
    @NonNull
    public final LayoutLoadRateBinding businessMethodInclude;

    /**
     * One of three LayoutLoadInputBinding includes, together with gjjMoneyInclude and
     * housePriceInclude.
     */
    @NonNull
    public final LayoutLoadInputBinding businessMoneyInclude;

    @NonNull
    public final LayoutLoadRateBinding businessRateInclude;

    @NonNull
    public final AppCompatTextView compareMonthRepayTv;

    /**
     * Filled from the view whose id is first_monty_title_tv, so searches in the layout must use
     * that id spelling.
     */
    @NonNull
    public final AppCompatTextView firstMonthTitleTv;

    /**
     * Filled from the view with id first_monty_tv.
     */
    @NonNull
    public final AppCompatTextView firstMonthTv;

    @NonNull
    public final LayoutLoadRateBinding firstSelectInclude;

    @NonNull
    public final LinearLayoutCompat gjjLl;

    @NonNull
    public final LayoutLoadInputBinding gjjMoneyInclude;

    @NonNull
    public final LayoutLoadRateBinding gjjRateInclude;

    @NonNull
    public final LayoutLoadInputBinding housePriceInclude;

    @NonNull
    public final LayoutLoadMethodBinding methodInclude;

    @NonNull
    public final AppCompatTextView monthRepayTitleTv;

    @NonNull
    public final AppCompatTextView monthRepayTv;

    /**
     * Same instance as rootView, because bind passes the cast root for both parameters instead of
     * looking up a child.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatButton startAmountBtn;

    @NonNull
    public final LayoutLoadMethodBinding suiteInclude;

    /**
     * Custom TabLayoutView. The view registered under tab_layout must be of that type, or the
     * typed lookup in bind fails on assignment.
     */
    @NonNull
    public final TabLayoutView tabLayout;

    @NonNull
    public final LayoutLoadRateBinding yearsInclude;

    /**
     * Only stores references and performs no lookups or null checks. Bind is the path on which
     * every argument has already been found or built.
     */
    public ActivityLoanCalculateBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayoutCompat businessLl, @NonNull LayoutLoadRateBinding businessMethodInclude,
            @NonNull LayoutLoadInputBinding businessMoneyInclude, @NonNull LayoutLoadRateBinding businessRateInclude,
            @NonNull AppCompatTextView compareMonthRepayTv, @NonNull AppCompatTextView firstMonthTitleTv,
            @NonNull AppCompatTextView firstMonthTv, @NonNull LayoutLoadRateBinding firstSelectInclude,
            @NonNull LinearLayoutCompat gjjLl, @NonNull LayoutLoadInputBinding gjjMoneyInclude,
            @NonNull LayoutLoadRateBinding gjjRateInclude, @NonNull LayoutLoadInputBinding housePriceInclude,
            @NonNull LayoutLoadMethodBinding methodInclude, @NonNull AppCompatTextView monthRepayTitleTv,
            @NonNull AppCompatTextView monthRepayTv, @NonNull NestedScrollView scrollView,
            @NonNull AppCompatButton startAmountBtn, @NonNull LayoutLoadMethodBinding suiteInclude,
            @NonNull TabLayoutView tabLayout, @NonNull LayoutLoadRateBinding yearsInclude) {
        this.rootView = rootView;
        this.businessLl = businessLl;
        this.businessMethodInclude = businessMethodInclude;
        this.businessMoneyInclude = businessMoneyInclude;
        this.businessRateInclude = businessRateInclude;
        this.compareMonthRepayTv = compareMonthRepayTv;
        this.firstMonthTitleTv = firstMonthTitleTv;
        this.firstMonthTv = firstMonthTv;
        this.firstSelectInclude = firstSelectInclude;
        this.gjjLl = gjjLl;
        this.gjjMoneyInclude = gjjMoneyInclude;
        this.gjjRateInclude = gjjRateInclude;
        this.housePriceInclude = housePriceInclude;
        this.methodInclude = methodInclude;
        this.monthRepayTitleTv = monthRepayTitleTv;
        this.monthRepayTv = monthRepayTv;
        this.scrollView = scrollView;
        this.startAmountBtn = startAmountBtn;
        this.suiteInclude = suiteInclude;
        this.tabLayout = tabLayout;
        this.yearsInclude = yearsInclude;
    }

    /**
     * Returns the concrete NestedScrollView type rather than View, so callers can use scrolling
     * methods without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so attaching the returned root is left to the caller.
     */
    @NonNull
    public static ActivityLoanCalculateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoanCalculateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot as false so that inflate returns the layout root itself; with true
        // it would return the parent, and the cast in bind would fail. A non-null parent still
        // supplies LayoutParams for the root, and attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_loan_calculate, parent, false);
        // A null parent combined with attachToParent true throws a NullPointerException here,
        // since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so if a lookup fails, the exception is thrown while
        // the view is already inside the parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds these ids, whether it came from inflate or elsewhere.
     * Each lookup searches below rootView through ViewBindings.findChildViewById.
     */
    @NonNull
    public static ActivityLoanCalculateBinding bind(@NonNull View rootView) {
        // Holds the id currently being attempted. Each step assigns it before its lookup, so after
        // a break it names the missing view for the error message.
        int id;
        // Labeled block: any break jumps past the return to the throw, so only a fully resolved
        // layout reaches the constructor.
        missingId: {
            id = R.id.business_ll;
            LinearLayoutCompat businessLl = ViewBindings.findChildViewById(rootView, id);
            if (businessLl == null) {
                break missingId;
            }

            // Each include is first located as a plain View by its include id, then handed to the
            // nested binding's bind, which resolves that include's own children.
            id = R.id.business_method_include;
            View businessMethodInclude = ViewBindings.findChildViewById(rootView, id);
            if (businessMethodInclude == null) {
                break missingId;
            }
            LayoutLoadRateBinding binding_businessMethodInclude = LayoutLoadRateBinding.bind(businessMethodInclude);

            id = R.id.business_money_include;
            View businessMoneyInclude = ViewBindings.findChildViewById(rootView, id);
            if (businessMoneyInclude == null) {
                break missingId;
            }
            LayoutLoadInputBinding binding_businessMoneyInclude = LayoutLoadInputBinding.bind(businessMoneyInclude);

            id = R.id.business_rate_include;
            View businessRateInclude = ViewBindings.findChildViewById(rootView, id);
            if (businessRateInclude == null) {
                break missingId;
            }
            LayoutLoadRateBinding binding_businessRateInclude = LayoutLoadRateBinding.bind(businessRateInclude);

            id = R.id.compare_month_repay_tv;
            AppCompatTextView compareMonthRepayTv = ViewBindings.findChildViewById(rootView, id);
            if (compareMonthRepayTv == null) {
                break missingId;
            }

            // The firstMonthTitleTv field is fed from this first_monty_ id; firstMonthTv is fed
            // from first_monty_tv two steps below.
            id = R.id.first_monty_title_tv;
            AppCompatTextView firstMontyTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (firstMontyTitleTv == null) {
                break missingId;
            }

            id = R.id.first_monty_tv;
            AppCompatTextView firstMontyTv = ViewBindings.findChildViewById(rootView, id);
            if (firstMontyTv == null) {
                break missingId;
            }

            id = R.id.first_select_include;
            View firstSelectInclude = ViewBindings.findChildViewById(rootView, id);
            if (firstSelectInclude == null) {
                break missingId;
            }
            LayoutLoadRateBinding binding_firstSelectInclude = LayoutLoadRateBinding.bind(firstSelectInclude);

            id = R.id.gjj_ll;
            LinearLayoutCompat gjjLl = ViewBindings.findChildViewById(rootView, id);
            if (gjjLl == null) {
                break missingId;
            }

            id = R.id.gjj_money_include;
            View gjjMoneyInclude = ViewBindings.findChildViewById(rootView, id);
            if (gjjMoneyInclude == null) {
                break missingId;
            }
            LayoutLoadInputBinding binding_gjjMoneyInclude = LayoutLoadInputBinding.bind(gjjMoneyInclude);

            id = R.id.gjj_rate_include;
            View gjjRateInclude = ViewBindings.findChildViewById(rootView, id);
            if (gjjRateInclude == null) {
                break missingId;
            }
            LayoutLoadRateBinding binding_gjjRateInclude = LayoutLoadRateBinding.bind(gjjRateInclude);

            id = R.id.house_price_include;
            View housePriceInclude = ViewBindings.findChildViewById(rootView, id);
            if (housePriceInclude == null) {
                break missingId;
            }
            LayoutLoadInputBinding binding_housePriceInclude = LayoutLoadInputBinding.bind(housePriceInclude);

            id = R.id.method_include;
            View methodInclude = ViewBindings.findChildViewById(rootView, id);
            if (methodInclude == null) {
                break missingId;
            }
            LayoutLoadMethodBinding binding_methodInclude = LayoutLoadMethodBinding.bind(methodInclude);

            id = R.id.month_repay_title_tv;
            AppCompatTextView monthRepayTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (monthRepayTitleTv == null) {
                break missingId;
            }

            id = R.id.month_repay_tv;
            AppCompatTextView monthRepayTv = ViewBindings.findChildViewById(rootView, id);
            if (monthRepayTv == null) {
                break missingId;
            }

            // Not a lookup: the root itself serves as the scroll view. The cast throws
            // ClassCastException if the root is another type, even when every earlier id was
            // found.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.start_amount_btn;
            AppCompatButton startAmountBtn = ViewBindings.findChildViewById(rootView, id);
            if (startAmountBtn == null) {
                break missingId;
            }

            id = R.id.suite_include;
            View suiteInclude = ViewBindings.findChildViewById(rootView, id);
            if (suiteInclude == null) {
                break missingId;
            }
            LayoutLoadMethodBinding binding_suiteInclude = LayoutLoadMethodBinding.bind(suiteInclude);

            id = R.id.tab_layout;
            TabLayoutView tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.years_include;
            View yearsInclude = ViewBindings.findChildViewById(rootView, id);
            if (yearsInclude == null) {
                break missingId;
            }
            LayoutLoadRateBinding binding_yearsInclude = LayoutLoadRateBinding.bind(yearsInclude);

            // The root is cast again for the rootView parameter, giving the same object that was
            // already passed as scrollView.
            return new ActivityLoanCalculateBinding((NestedScrollView) rootView, businessLl,
                    binding_businessMethodInclude, binding_businessMoneyInclude,
                    binding_businessRateInclude, compareMonthRepayTv, firstMontyTitleTv, firstMontyTv,
                    binding_firstSelectInclude, gjjLl, binding_gjjMoneyInclude, binding_gjjRateInclude,
                    binding_housePriceInclude, binding_methodInclude, monthRepayTitleTv, monthRepayTv,
                    scrollView, startAmountBtn, binding_suiteInclude, tabLayout, binding_yearsInclude);
        }
        // Reached only through a break, so id holds the first missing view in lookup order. For
        // example, if both tab_layout and years_include are absent, only tab_layout is reported.
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers receive either a complete binding or an
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
