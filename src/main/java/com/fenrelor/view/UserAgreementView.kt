/*
 * A centered checkbox with an agreement sentence, where the service agreement and privacy policy
 * names are clickable spans. isAgreed reads the checkbox state.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.fenrelor.R
import com.fenrelor.databinding.LayoutUserAgreementViewBinding
import com.blankj.utilcode.util.StringUtils
import app.ui.span.WebLinkSpan

class UserAgreementView : LinearLayoutCompat {

    /**
     * The property initializer runs before the constructor body, so binding already exists when
     * initAgreementText is called.
     */
    private val binding = LayoutUserAgreementViewBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        gravity = Gravity.CENTER_HORIZONTAL
        initAgreementText(context)
    }

    val isAgreed: Boolean
        get() {
            return binding.agreementCb.isChecked
        }

    fun initAgreementText(context: Context) {
        // A transparent highlight keeps tapped links from showing a colored background.
        binding.agreementTv.highlightColor = ContextCompat.getColor(context, R.color.transparent_color)
        // Each setClickSpan applies to the segment appended just before it. So WebLinkSpan 1
        // covers the service agreement name and 2 covers the privacy policy name.
        SpanUtils.with(binding.agreementTv)
            .append(StringUtils.getString(R.string.login_user_agreement_read))
            .append("《${StringUtils.getString(R.string.setting_service_agreement)}》")
            .setClickSpan(WebLinkSpan(context, 1))
            .append(StringUtils.getString(R.string.login_user_agreement_and))
            .append("《${StringUtils.getString(R.string.setting_privacy_policy)}》")
            .setClickSpan(WebLinkSpan(context, 2))
            .create()
    }
}
