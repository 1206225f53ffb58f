/*
 * Shows an icon above a line of text, stacked vertically and centred, as an empty-state
 * placeholder. Icon, text, colour and size are read once from the NoDataView styled attributes at
 * construction, and the setters later change single parts.
 */
package com.fenrelor.view.list

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import binding.NoDataViewBinding
import com.blankj.utilcode.util.ColorUtils
import com.fenrelor.R

class NoDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayoutCompat(context, attrs) {

    private val mBinding: NoDataViewBinding by lazy {
        NoDataViewBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        orientation = VERTICAL
        setGravity(Gravity.CENTER)
        // Values are read by position in R.styleable.NoDataView: 1 as icon, 3 as text, 0 as colour
        // resource, 2 as dimension; icon, colour and size fall back to defaults when absent.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.NoDataView)
        val icon = typedArray.getResourceId(1, R.mipmap.no_data_wallpaper)
        val text = typedArray.getString(3)
        val txtColor = typedArray.getResourceId(0, R.color.black_22_color)
        // getDimension yields pixels, so the 15sp default is converted to pixels as well and
        // applied with COMPLEX_UNIT_PX below.
        val txtSize = typedArray.getDimension(
            2,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.displayMetrics)
        )
        typedArray.recycle()
        mBinding.iconView.setImageResource(icon)
        mBinding.textView.setTextColor(ColorUtils.getColor(txtColor))
        mBinding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize)
        // A missing or empty attribute keeps whatever text the inflated layout already holds.
        if (!text.isNullOrEmpty()) {
            mBinding.textView.text = text
        }
    }

    fun setIcon(@DrawableRes icon: Int) {
        mBinding.iconView.setImageResource(icon)
    }

    fun setText(title: String) {
        mBinding.textView.text = title
    }

    fun setText(@StringRes title: Int) {
        mBinding.textView.setText(title)
    }

    /**
     * Takes a colour resource id, not a colour int; ColorUtils resolves it.
     */
    fun setTextColor(@ColorRes color: Int) {
        mBinding.textView.setTextColor(ColorUtils.getColor(color))
    }

    fun setIconVisible(visibility: Int) {
        mBinding.iconView.visibility = visibility
    }

}
