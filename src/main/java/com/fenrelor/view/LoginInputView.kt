/*
 * A login form field built with view binding: an EditText with reveal-password and clear icons,
 * plus a one-tap login label, an error label and a country code label. A text watcher sets icon
 * visibility from the text and input type and forwards each change to the optional listener. Icon
 * clicks toggle masking or empty the field. Getters hand the inner labels to callers for further
 * setup.
 */
package com.fenrelor.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.listener.TextWatcherListener
import app.util.AppUtil
import com.fenrelor.R
import com.fenrelor.databinding.LayoutLoginInputViewBinding

/**
 * 描述：登录输入框控件
 */
class LoginInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayoutCompat(context, attrs), View.OnClickListener {

    private val binding: LayoutLoginInputViewBinding

    init {
        // Inflating with attachToParent true places the layout's views directly under this
        // LinearLayoutCompat before the listeners below are attached.
        binding = LayoutLoginInputViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.inputPwdShowIv.setOnClickListener(this)
        binding.inputCleanIv.setOnClickListener(this)

        //监听输入框字符变化
        binding.inputEt.addTextChangedListener(object : TextWatcherListener {
            // Non-empty text shows the clear icon, and shows the reveal icon only when the input
            // type equals exactly text with the password variation. Empty text hides both.
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (!AppUtil.isEmptyText(s.toString())) {
                    setCleanVisible(VISIBLE)
                    if (binding.inputEt.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        setPwdShowVisible(VISIBLE)
                    } else {
                        setPwdShowVisible(GONE)
                    }
                } else {
                    setPwdShowVisible(GONE)
                    setCleanVisible(GONE)
                }
                // Called on every change, including the empty text set by the clear icon and text
                // set through setContentText.
                textChangeListener?.onTextChanged(s.toString())
            }
        })
    }

    private var textChangeListener: OnLoginInputTextChangeListener? = null

    fun setOnTextChangeListener(listener: OnLoginInputTextChangeListener) {
        this.textChangeListener = listener
    }

    fun setHintText(hintText: String) {
        binding.inputEt.hint = hintText
    }

    fun setInputType(inputType: Int) {
        binding.inputEt.inputType = inputType
    }

    fun setPwdShowVisible(visible: Int) {
        binding.inputPwdShowIv.visibility = visible
    }

    fun setCleanVisible(visible: Int) {
        binding.inputCleanIv.visibility = visible
    }

    fun getInputText(): String {
        return binding.inputEt.text.toString()
    }

    /**
     * After replacing the text, the cursor moves to its end; for example, setting "abc" puts it at
     * position 3. The text watcher runs as well.
     */
    fun setContentText(text: String) {
        binding.inputEt.setText(text)
        binding.inputEt.setSelection(text.length)
    }

    fun setOneKeyLoginClick(listener: View.OnClickListener) {
        binding.oneKeyLoginTv.setOnClickListener(listener)
    }

    /**
     * 一键登录
     */
    fun setOneKeyLoginText(text: String) {
        binding.oneKeyLoginTv.text = text
    }

    /**
     * 设置错误提示
     */
    fun setErrorText(text: String) {
        binding.errorTv.text = text
    }

    /**
     * 获取提示控件
     */
    fun getErrorTextView(): TextView {
        return binding.errorTv
    }

    /**
     * 获取一键登录按钮
     */
    fun getOneKeyLoginTextView(): TextView {
        return binding.oneKeyLoginTv
    }

    /**
     * 获取国家区号控件
     */
    fun getCountryCodeTextView(): TextView {
        return binding.countryCodeTv
    }

    interface OnLoginInputTextChangeListener {
        fun onTextChanged(text: String)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.input_pwd_show_iv -> {
                // The reveal icon's selected state is the only record of masking. Unselected means
                // masked, so the first tap shows the text and then marks the icon selected.
                if (!binding.inputPwdShowIv.isSelected) {
                    // 切换成显示密码的状态
                    binding.inputEt.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    // 切换成隐藏密码的状态
                    binding.inputEt.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
                // Keeps the cursor at the end after the transformation changes.
                binding.inputEt.setSelection(binding.inputEt.text.length)
                binding.inputPwdShowIv.isSelected = !binding.inputPwdShowIv.isSelected
            }
            // Emptying the field makes the watcher hide both icons and send an empty-text
            // callback.
            R.id.input_clean_iv -> binding.inputEt.setText("")
        }
    }
}
