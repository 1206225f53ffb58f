/*
 * Converts a value typed in one unit of a category into another unit of that category, with the
 * arithmetic handled by an activity-scoped view model. The category key comes from the fragment
 * arguments, and both sides start at the first unit of that category. A text watcher reruns the
 * conversion on every edit, and unit-picker popups replace the from or to entity and convert
 * again. fromEntity and toEntity are the shared state that convertValue reads, so they must be set
 * before any conversion runs. For "radix", RadixInputFilter limits input to digits of the source
 * base, and a base-2 target also shows a byte rendering whose endianness comes from a radio group.
 */
package com.fenrelor.ui.fragment.unit

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.fenrelor.R
import com.fenrelor.databinding.FragmentUnitConvertBinding
import com.fenrelor.entities.UnitConvertEntity
import com.fenrelor.popup.PopupBuilder
import com.fenrelor.ui.fragment.base.BaseViewModelFragment
import com.fenrelor.ui.viewmodel.UnitConvertViewModel
import app.util.LogUtil
import app.media.hide
import app.media.show
import app.callback.SimpleTextWatcher

class UnitConvertFragment : BaseViewModelFragment<FragmentUnitConvertBinding, UnitConvertViewModel>(),
    View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Category key read from the arguments; "temperature" and "radix" get their own conversion
     * paths, "data" shows an extra hint, and any other key uses factor-based conversion.
     */
    private var unitType: String? = null

    /**
     * Positions in the unit list, starting at 0; the popups use them to preselect the current
     * choice.
     */
    private var fromIndex = 0
    private var toIndex = 0

    /**
     * Read with !! by convertValue, onCheckedChanged and initView, so they must be assigned before
     * those run.
     */
    private var fromEntity: UnitConvertEntity? = null
    private var toEntity: UnitConvertEntity? = null

    // 初始化输入监听
    private val inputWatcher = InputTextWatcher()

    companion object {
        // Stores the key under "unitType", the same key initView reads back; arguments kept in a
        // Bundle are restored when the fragment is recreated.
        fun newInstance(name: String): UnitConvertFragment {
            val f = UnitConvertFragment()
            val bundle = Bundle()
            bundle.putString("unitType", name)
            f.arguments = bundle
            return f
        }
    }

    override fun createViewModel(): UnitConvertViewModel {
        // activityViewModels scopes the model to the host activity, so fragments of that activity
        // share one instance.
        val model: UnitConvertViewModel by activityViewModels()
        return model
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUnitConvertBinding {
        return FragmentUnitConvertBinding.inflate(inflater)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        unitType = arguments?.getString("unitType")
        LogUtil.logInfoDefault("单位类型：$unitType")

        unitType?.let {
            val convertList = viewModel.getUnitsByType(it)
            // Both sides start at index 0, so the first conversion is from a unit to itself; an
            // empty list throws here.
            fromEntity = convertList[fromIndex]
            toEntity = convertList[toIndex]

            mBinding.apply {
                unitNameFromTv.setText(fromEntity!!.name)
                unitNameToTv.setText(toEntity!!.name)

                // Runs before the watcher is attached, so the initial result is filled explicitly
                // rather than by a text change.
                convertValue(inputEdt.text.toString())

                setUnitLabel(fromEntity!!.name, unitNameFromTv, unitFromEndTv)
                setUnitLabel(toEntity!!.name, unitNameToTv, unitToEndTv)
            }
        }

        // 特殊设置
        if (unitType.equals("data")) {
            mBinding.dataHintTv.show()
        }

        // 进制默认2
        applyInputFilter(2.0)
        updateUnitVisibility(2.0)

        // 设置监听
        ClickUtils.applySingleDebouncing(mBinding.unitNameFromTv, this)
        ClickUtils.applySingleDebouncing(mBinding.unitNameToTv, this)
        mBinding.inputEdt.addTextChangedListener(inputWatcher)
        mBinding.binRgUnit.setOnCheckedChangeListener(this)
    }

    /**
     * 输入监听器
     */
    private inner class InputTextWatcher : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // Empty text, and a lone "0" outside temperature, skip the conversion and show "0"
            // directly, so the view model never parses an empty string here.
            if (s != null && s.toString().isNotEmpty() && (s.toString() != "0" || unitType == "temperature")) {
                convertValue(s.toString())
            } else {
                mBinding.resultEdt.setText("0")
            }
        }
    }

    /**
     * 关键方法：根据选中的类型，执行转换
     */
    private fun convertValue(inputStr: String) {
        // For radix the factor doubles as the base, e.g. factor 16.0 becomes base 16; for
        // temperature, unparseable text such as "-" is converted as 0.0.
        val result = when (unitType) {
            "temperature" -> {
                // 温度计算
                viewModel.convertTemperature(
                    inputStr.toDoubleOrNull() ?: 0.0,
                    fromEntity!!.name,
                    toEntity!!.name
                )
            }

            "radix" -> {
                // 进制转换
                viewModel.convertRadix(
                    inputStr,
                    fromEntity!!.factor.toInt(),
                    toEntity!!.factor.toInt()
                )
            }

            else -> {
                // 普通单位转换
                viewModel.convertValue(
                    inputStr,
                    fromEntity!!.factor,
                    toEntity!!.factor
                )
            }
        }

        mBinding.resultEdt.setText(result)
        // radix特殊
        if (TextUtils.equals(unitType, "radix")) {
            // The bytes text is refreshed only for a base-2 target; for other targets
            // updateUnitVisibility keeps the row hidden.
            if (toEntity!!.factor.toInt() == 2) {
                mBinding.unitBytesTv.setText(
                    viewModel.binaryToString(
                        result,
                        mBinding.bigEndianRb.isChecked
                    )
                )
            }
        }
    }

    /**
     * Splits a label on the full-width parenthesis, so a name like "Meter（m）" shows "Meter" and
     * puts "m" in the end view; names without one hide the end view.
     */
    private fun setUnitLabel(
        @StringRes unitRes: Int,
        nameTv: AppCompatTextView,
        endTv: AppCompatTextView
    ) {
        val unitName = getString(unitRes)

        if (unitName.contains("（")) {
            endTv.show()
            val list = unitName.split("（")
            nameTv.setText(list[0])
            endTv.setText(list[1].replace("）", ""))
        } else {
            endTv.hide()
            nameTv.setText(unitName)
        }
    }

    /**
     * 选择字节序
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Re-renders the bytes from the result text already shown instead of converting again,
        // since only the byte order changed.
        val isBigEndian = checkedId == R.id.big_endian_rb

        val resStr = mBinding.resultEdt.text.toString()
        if (TextUtils.equals(unitType, "radix")) {
            if (toEntity!!.factor.toInt() == 2) {
                mBinding.unitBytesTv.setText(
                    viewModel.binaryToString(
                        resStr,
                        isBigEndian
                    )
                )
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.unit_name_from_tv -> {
                // The keyboard is hidden first so it does not cover the popup anchored under the
                // label.
                KeyboardUtils.hideSoftInput(mBinding.inputEdt)
                if (activity != null && unitType != null) {
                    PopupBuilder.factory.create(requireActivity())
                        .setSelectedIndex(fromIndex)
                        .setItems(viewModel.getUnitsByType(unitType!!))
                        .setOnSelectListener { position, entity ->
                            fromIndex = position
                            fromEntity = entity

                            val unitName = getString(entity.name)
                            setUnitLabel(
                                entity.name,
                                mBinding.unitNameFromTv,
                                mBinding.unitFromEndTv
                            )

                            if (unitType.equals("radix")) {
                                // The filter is swapped before the text is reset, so the new base
                                // governs later typing; digits valid in the old base, such as "F",
                                // may be invalid in the new one.
                                applyInputFilter(entity.factor)

                                // Setting "0" triggers the watcher, which shows "0" directly
                                // without calling the view model.
                                mBinding.inputEdt.setText("0")
                                KeyboardUtils.showSoftInput(mBinding.inputEdt)
                            } else {
                                convertValue(mBinding.inputEdt.text.toString())
                            }

                        }
                        .show(mBinding.unitNameFromTv, -SizeUtils.dp2px(10.0f), 0)
                }
            }

            R.id.unit_name_to_tv -> {
                KeyboardUtils.hideSoftInput(mBinding.resultEdt)
                if (activity != null && unitType != null) {
                    PopupBuilder.factory.create(requireActivity())
                        .setSelectedIndex(toIndex)
                        .setItems(viewModel.getUnitsByType(unitType!!))
                        .setOnSelectListener { position, entity ->
                            toIndex = position
                            toEntity = entity

                            setUnitLabel(
                                entity.name,
                                mBinding.unitNameToTv,
                                mBinding.unitToEndTv
                            )

                            // Conversion runs before the visibility update; for a base-2 target
                            // the bytes text is filled and then the row is shown.
                            convertValue(mBinding.inputEdt.text.toString())
                            updateUnitVisibility(entity.factor)
                        }
                        .show(mBinding.unitNameToTv, -SizeUtils.dp2px(10.0f), 0)
                }
            }
        }
    }

    /**
     * 过滤器：限制输入内容
     */
    class RadixInputFilter(private val radix: Int) : InputFilter {
        /**
         * Returning "" drops the whole inserted chunk if any character is outside the set, so
         * pasting "1021" in base 2 inserts nothing; returning null keeps it unchanged.
         */
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (source == null) return null

            val charSet = when (radix) {
                2 -> "01"
                8 -> "01234567"
                10 -> "0123456789"
                16 -> "0123456789ABCDEFabcdef"
                // Base 32 accepts only uppercase letters up to V, while base 16 accepts both
                // cases; an unlisted radix gives an empty set that rejects every insertion.
                32 -> "0123456789ABCDEFGHIJKLMNOPQRSTUV"
                else -> ""
            }

            // Deletions have start equal to end, so the loop is skipped and they are always
            // accepted.
            for (i in start until end) {
                if (!charSet.contains(source[i])) return ""
            }
            return null
        }
    }

    private fun updateUnitVisibility(factor: Double) {
        if (unitType.equals("radix")) {
            if (factor.toInt() == 2) {
                mBinding.unitBytesLl.show()
                mBinding.unitBytesTv.show()
            } else {
                mBinding.unitBytesLl.hide()
                mBinding.unitBytesTv.hide()
            }
        } else {
            mBinding.unitBytesLl.hide()
            mBinding.unitBytesTv.hide()
        }
    }

    private fun applyInputFilter(factor: Double) {
        if (unitType.equals("radix")) {
            // Text input is needed so hex and base-32 letters can be typed; the assignment below
            // replaces the whole filters array.
            mBinding.inputEdt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE

            mBinding.inputEdt.filters = arrayOf(
                RadixInputFilter(factor.toInt())
            )
        }
    }

}

/**
 * File-private aliases for binding fields, used by the fragment above.
 */
private val FragmentUnitConvertBinding.inputEdt get() = unitInputFromEt
private val FragmentUnitConvertBinding.resultEdt get() = unitInputToTv
private val FragmentUnitConvertBinding.binRgUnit get() = endianRb
