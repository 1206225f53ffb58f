/*
 * First step of phone binding: the user types a number, and the Next button is enabled only while
 * the text passes a simple mobile-number check. Clicking Next opens VerifyCodeActivity with the
 * trimmed number.
 */
package com.fenrelor.ui.activity.setting.phone

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseActivity
import app.callback.SimpleTextWatcher

class InputPhoneActivity : BaseActivity(), View.OnClickListener {

    companion object InputPhoneLauncher {
        fun start(context: Context) {
            context.startActivity(Intent(context, InputPhoneActivity::class.java))
        }
    }

    private lateinit var mPhoneET: EditText

    private lateinit var mNextBtn: Button

    override fun initAfterViews() {
        mPhoneET = findViewById(R.id.phone_num_et)
        mNextBtn = findViewById<Button>(R.id.next_btn).apply {
            setOnClickListener(this@InputPhoneActivity)
        }
        // The check runs again after every edit, so deleting a digit from a valid number disables
        // Next again.
        mPhoneET.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                mNextBtn.isEnabled = com.blankj.utilcode.util.RegexUtils.isMobileSimple(s)
            }
        })
    }

    /**
     * Only the Next button registers this listener, so the clicked view is not checked. Trimming
     * removes surrounding spaces before the number is passed on.
     */
    override fun onClick(v: View?) {
        VerifyCodeActivity.start(
            this, mPhoneET.text.toString().trim()
        )
    }

    override val titleResId get() = R.string.bind_phone_title

    override fun getLayoutId() = R.layout.activity_input_phone
}
