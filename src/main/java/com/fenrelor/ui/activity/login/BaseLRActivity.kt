/*
 * Abstract base for the login and registration screens built on the activity_base_lr layout:
 * transparent status bar and background, no page title, and no fitting to system windows.
 * initAfterViews binds the shared views, shows the top-right text as the register string and
 * registers the subclass itself as the input view's text listener, so each subclass supplies
 * onTextChanged.
 */
package com.fenrelor.ui.activity.login

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseActivity
import com.fenrelor.view.LoginInputView

/**
 * 登录,注册公共类
 */
abstract class BaseLRActivity : BaseActivity(), LoginInputView.OnLoginInputTextChangeListener {
    companion object {}

    lateinit var mPageRightTV: TextView
    lateinit var mTypeTitleTV: TextView
    lateinit var mWelcomeDesTV: TextView
    lateinit var mInputView: LoginInputView
    lateinit var mNextBtn: Button
    /**
     * These read-only aliases read the lateinit fields, so reading one before initAfterViews
     * throws UninitializedPropertyAccessException.
     */
    val pageRightTv get() = mPageRightTV
    val typeTitleTv get() = mTypeTitleTV
    val welcomeDesTv get() = mWelcomeDesTV
    val inputView get() = mInputView
    val nextBtn get() = mNextBtn

    override val isFitsSystemWindows: Boolean
        get() = false
    override fun getPageTitle(): String
        = ""

    override val statusBarColor: Int
        get() = R.color.transparent_color

    override fun getLayoutId(): Int
        = R.layout.activity_base_lr

    override fun initAfterViews() {
        mPageRightTV = findViewById(R.id.page_right_tv)
        mTypeTitleTV = findViewById(R.id.type_title_tv)
        mWelcomeDesTV = findViewById(R.id.welcome_des_tv)
        mInputView = findViewById(R.id.input_view)
        mNextBtn = findViewById(R.id.next_btn)

        // mainLayout may be null, so the transparent background is set only when it exists.
        mainLayout?.setBackgroundResource(R.color.transparent_color)
        mPageRightTV.visibility = View.VISIBLE
        mPageRightTV.setText(R.string.register)
        mInputView.setOnTextChangeListener(this)
    }
}
