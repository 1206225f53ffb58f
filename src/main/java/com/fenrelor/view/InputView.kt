/*
 * Builds an input row from a layout: an EditText with a reveal-password icon and a clear icon. The
 * constructor reads styled attributes, inflates the layout, and applies hint, colors, input type
 * and text size. It then adds a text watcher that sets both icons' visibility from the text and
 * input type, and forwards every change to the optional listener. Icon taps toggle masking or
 * empty the field, and the change flows back through that watcher.
 */
package com.fenrelor.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.listener.TextWatcherListener
import app.util.AppUtil
import com.fenrelor.R

/**
 * 描述：输入框
 */
class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs),
    View.OnClickListener {

    private val editText: EditText
    private val pwdShowView: ImageView
    private val cleanView: ImageView

    //输入框是否已经变为输入可见的纯文本格式
    private var passwordVisible: Boolean = false

    init {
        // Attributes are read by raw index, so these indices must match the attribute order of the
        // InputView styleable. Each read has a fallback for an absent attribute.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView)
        val hintStrResId = typedArray.getResourceId(0, 0)
        val hintTextColorResId =
            typedArray.getResourceId(1, R.color.black_22_60_color)
        val textColorResId =
            typedArray.getResourceId(3, R.color.black_22_color)
        val inputType =
            typedArray.getInt(2, EditorInfo.TYPE_CLASS_TEXT)
        val textSizeResId = typedArray.getFloat(4, 18f)
        typedArray.recycle()

        orientation = VERTICAL
        inflate(context, R.layout.input_view, this)
        editText = findViewById(R.id.input_et)
        pwdShowView = findViewById(R.id.input_pwd_show_iv)
        cleanView = findViewById(R.id.input_clean_iv)
        //设置EditText属性
        editText.setTextColor(AppUtil.getColor(textColorResId))
        editText.setHintTextColor(AppUtil.getColor(hintTextColorResId))
        // The float goes to setTextSize in sp units, so the default 18f gives 18sp.
        editText.textSize = textSizeResId
        // A hint id of 0 means no hint attribute was given, so an empty hint is set instead of
        // looking up resource 0.
        val stringHint = if (hintStrResId == 0) {
            ""
        } else {
            context.getString(hintStrResId)
        }
        setHintText(stringHint)
        // 属性值：2 数字，3 密码，其他为文本
        when (inputType) {
            2 -> setInputType(InputType.TYPE_CLASS_NUMBER)
            3 -> setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            else -> setInputType(InputType.TYPE_CLASS_TEXT)
        }

        pwdShowView.setOnClickListener(this)
        cleanView.setOnClickListener(this)

        //监听输入框字符变化
        editText.addTextChangedListener(object : TextWatcherListener {
            // With the password type, typing shows both icons; in a number field only the clear
            // icon appears; deleting the last character hides both. The reveal icon needs the
            // input type to equal exactly text plus the password variation.
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (!AppUtil.isEmptyText(s.toString())) {
                    setCleanVisible(VISIBLE)
                    if (editText.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        setPwdShowVisible(VISIBLE)
                    } else {
                        setPwdShowVisible(GONE)
                    }
                } else {
                    setPwdShowVisible(GONE)
                    setCleanVisible(GONE)
                }
                textChangeListener?.onTextChanged(s.toString())
            }
        })
    }

    private var textChangeListener: OnInputTextChangeListener? = null

    fun setOnTextChangeListener(listener: OnInputTextChangeListener) {
        this.textChangeListener = listener
    }

    /**
     * Icon visibility is not re-evaluated here, only on the next text change.
     */
    fun setInputType(inputType: Int) {
        editText.inputType = inputType
    }

    fun setHintText(hintText: String) {
        editText.hint = hintText
    }

    fun setPwdShowVisible(visible: Int) {
        pwdShowView.visibility = visible
    }

    fun setCleanVisible(visible: Int) {
        cleanView.visibility = visible
    }

    fun getInputText(): String {
        return editText.text.toString()
    }

    interface OnInputTextChangeListener {
        fun onTextChanged(text: String)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.input_pwd_show_iv -> {
                // passwordVisible starts false, so the first tap reveals the text and switches to
                // the hide icon.
                if (!passwordVisible) {
                    // 切换成显示密码的状态
                    pwdShowView.setImageResource(R.mipmap.ic_pwd_hide)
                    editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    // 切换成隐藏密码的状态
                    pwdShowView.setImageResource(R.mipmap.ic_pwd_show)
                    editText.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // Puts the cursor back at the end after the transformation method changes.
                editText.setSelection(editText.text.length)
                // 每次点击取反
                passwordVisible = !passwordVisible
            }
            // Emptying the text fires the watcher, which hides both icons and reports an empty
            // string to the listener.
            R.id.input_clean_iv -> editText.setText("")
        }
    }
}
