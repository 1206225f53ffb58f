/*
 * Gates the encrypted album behind a numeric PIN kept as a token in KvStore, switching between
 * verify, first-setup and reset flows through the flags isFirstSetup and isResetting. In setup and
 * reset, onInputComplete asks for the PIN twice and keeps the first entry in mFirstNum. On first
 * setup with no stored question or answer, the confirm button then collects a question and an
 * answer through handleSecurityQuestion, which saves the PIN, the question and the encrypted
 * answer together. The forgot link moves to verifySecurityAnswer, which removes the stored token
 * on a match and restarts double entry. Every successful path ends in hideKeyboardAndOpenAlbum,
 * which finishes this page.
 */
package com.fenrelor.ui.activity.album

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.utils.widget.MotionButton

import com.blankj.utilcode.util.KeyboardUtils
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.view.NumberView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import app.callback.SimpleTextWatcher
import app.util.AlbumCipherUtil
import app.util.KvStore
import app.util.LogUtil
import app.util.ToastUtil
import app.media.hide
import app.media.show

/**
 * 加密相册密码页
 */
class AlbumPwdActivity : BaseToolActivity(), NumberView.OnInputCompleteListener {

    private lateinit var mPwdHintTV: TextView
    private lateinit var mNumberView: NumberView
    private lateinit var mQuestionET: EditText
    private lateinit var mPwdErrorTV: TextView
    private lateinit var mResetPwdTV: TextView
    private lateinit var mConfirmBtn: MotionButton
    /**
     * Set only in setupListeners, when no token is stored; it sends completed PINs into the
     * double-entry path.
     */
    private var isFirstSetup: Boolean = false
    /**
     * Counts failed verifications for this activity instance only; it is never persisted or reset.
     */
    private var errorCount: Int = 0
    /**
     * Set by the forgot link; it routes confirm clicks to verifySecurityAnswer and PIN entry to
     * the double-entry path.
     */
    private var isResetting: Boolean = false

    /**
     * Empty means the next completed PIN is the first entry; any other value is what the second
     * entry is compared with.
     */
    private var mFirstNum: String = ""
    /**
     * Empty until a question is confirmed; after that, the next confirm treats the field text as
     * the answer.
     */
    private var pendingQuestion: String = ""

    override val titleResId: Int get() = R.string.album_pwd_title

    override fun getLayoutId(): Int = R.layout.activity_album_pwd

    override fun initAfterViews() {
        mPwdHintTV = findViewById(R.id.pwd_hint_tv)
        mNumberView = findViewById(R.id.number_view)
        mQuestionET = findViewById(R.id.question_et)
        mPwdErrorTV = findViewById(R.id.pwd_error_tv)
        mResetPwdTV = findViewById(R.id.reset_pwd_tv)
        mConfirmBtn = findViewById(R.id.confirm_btn)
        setupListeners()
    }


    /**
     * 初始化监听, numberView输完后自动回调onInputComplete
     */
    private fun setupListeners() {
        mConfirmBtn.setOnClickListener(this)
        mResetPwdTV.setOnClickListener(this)
        mNumberView.setOnInputCompleteListener(this)
        mConfirmBtn.setRound(SizeUtils.dp2px(10f).toFloat())
        // An empty stored token means no PIN has been set yet, so the forgot link would have
        // nothing to reset.
        val albumPassword = KvStore.getString("albumPassword")
        if (TextUtils.isEmpty(albumPassword)) {
            // 首次设置密码，不显示忘记密码按钮
            isFirstSetup = true
            mPwdHintTV.setText(R.string.album_pwd_first)
            mResetPwdTV.hide()
        }
        // Keeps the confirm button visible only while the field holds non-blank text.
        mQuestionET.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                val content = editable?.toString()?.trim() ?: ""
                if (content.isNotEmpty()) {
                    mConfirmBtn.show()
                } else {
                    mConfirmBtn.hide()
                }
            }
        })
    }


    /**
     * 处理确认按钮与忘记密码的点击
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        if (view?.id == R.id.confirm_btn) {
            val question = mQuestionET.text.toString()
            if (!TextUtils.isEmpty(question)) {
                if (isResetting) {
                    // 重新设置模式
                    verifySecurityAnswer(question)
                } else {
                    // 设置密保问题与答案
                    handleSecurityQuestion(question)
                }
            }
        } else if (view?.id == R.id.reset_pwd_tv) {
            // 忘记密码，显示密保问题
            isResetting = true
            // Shows the stored question inside the hint so the user can answer it.
            val securityQuestion = KvStore.getString("securityQuestion")
            mPwdHintTV.text = StringUtils.getString(
                R.string.album_pwd_security_answer_find, securityQuestion
            )
            mQuestionET.setHint(R.string.album_pwd_security_answer)
            mQuestionET.show()
            mNumberView.hide()
            mPwdErrorTV.text = ""
            mResetPwdTV.hide()
        }
    }

    /**
     * 密码输入完成，
     */
    override fun onInputComplete(complete: Boolean, num: String) {
        LogUtil.logInfo("AlbumPwdActivity", "onInputComplete--> $complete")
        if (!complete) {
            return
        }
        // Reset reuses the same confirm-twice flow as first setup.
        if (isFirstSetup || isResetting) {
            if (mFirstNum.isEmpty()) {
                // 第一次输入
                mFirstNum = num
                mPwdHintTV.setText(R.string.album_pwd_second)
                // Clears the digits for the second entry while mFirstNum keeps the first.
                mNumberView.clearInputs()
            } else {
                // 第二次输入，需要比较两次输入密码
                if (TextUtils.equals(mFirstNum, num)) {
                    // 第二次输入密码，需要比较两次输入密码
                    if (isFirstSetup && TextUtils.isEmpty(KvStore.getString("securityQuestion"))
                        && TextUtils.isEmpty(KvStore.getString("securityAnswer"))) {
                        // 如果没有密保问题和答案，需要设置密保问题和答案；
                        // 首次设置密码
                        mPwdHintTV.setText(R.string.album_pwd_question)
                        mPwdErrorTV.hide()
                        mNumberView.hide()
                        mQuestionET.show()
                        mConfirmBtn.show()
                        // 密保问题与答案收集完毕后再一起保存密码
                    } else {
                        // 直接保存密码、跳转到相册页面
                        saveFirstPassword()
                        // 隐藏键盘，跳转到加密相册页面
                        hideKeyboardAndOpenAlbum()
                    }
                } else {
                    // On a mismatch, mFirstNum is kept, so the next entry is compared against the
                    // same first PIN again.
                    mPwdErrorTV.show()
                    mPwdErrorTV.setText(R.string.album_pwd_disagree)
                }
            }
        } else {
            // 最多允许输错 4 次
            if (errorCount >= 4) {
                ToastUtil.showResToast(R.string.album_pwd_error_overstep)
                return
            }
            if (AlbumCipherUtil.verifyAlbumPassword(num)) {
                // 隐藏键盘，跳转到加密相册页面
                hideKeyboardAndOpenAlbum()
            } else {
                errorCount++
                mPwdErrorTV.show()
                mPwdErrorTV.text =
                    StringUtils.getString(
                        R.string.album_pwd_error_count,
                        (4 - errorCount)
                    )
            }
        }
    }

    /**
     * 保存加密后的密码
     */
    private fun saveFirstPassword() {
        // Stores the value generateAlbumToken returns for mFirstNum; verifyAlbumPassword checks
        // later entries against it, so mFirstNum must hold the confirmed PIN here.
        val albumToken = AlbumCipherUtil.generateAlbumToken(mFirstNum)
        KvStore.put("albumPassword", albumToken)
    }

    /**
     * 处理密保问题
     */
    private fun handleSecurityQuestion(content: String) {
        // The same field serves twice: the first confirm stores the question, the second supplies
        // the answer.
        if (pendingQuestion.isEmpty()) {
            // 保存问题，等待用户输入答案
            pendingQuestion = content
            // Clearing the text fires the watcher, which hides the confirm button until an answer
            // is typed.
            mQuestionET.setText("")
            mQuestionET.setHint(R.string.album_pwd_security_answer_hint)
            mPwdHintTV.setText(R.string.album_pwd_security_answer)
            return
        }
        // 已有问题，此次为答案
        // 保存密码 密保问题与答案， 跳转到相册页面
        saveFirstPassword()
        // The question is stored as typed, but the answer is stored encrypted;
        // verifySecurityAnswer encrypts the input again to compare.
        KvStore.apply {
            put("securityQuestion", pendingQuestion)
            put("securityAnswer", AlbumCipherUtil.encrypt(content))
        }
        hideKeyboardAndOpenAlbum()
    }

    /**
     * 验证密保问题答案
     */
    private fun verifySecurityAnswer(number: String) {
        val correctAnswer = KvStore.getString("securityAnswer")
        // Matching relies on encrypt returning the same output for the same answer.
        if (TextUtils.equals(correctAnswer, AlbumCipherUtil.encrypt(number))) {
            // Removing the token and clearing mFirstNum restarts double entry; isResetting stays
            // true, and since isFirstSetup is false, the new PIN is saved directly, keeping the
            // existing question.
            KvStore.remove("albumPassword")
            mPwdHintTV.setText(R.string.album_pwd_first)
            mNumberView.show()
            mQuestionET.hide()
            mConfirmBtn.hide()
            mNumberView.clearInputs()
            mFirstNum = ""
        } else {
            ToastUtil.showResToast(R.string.album_pwd_security_answer_error_hint)
        }
    }

    /**
     * 关闭软键盘 跳转到加密相册页面
     */
    private fun hideKeyboardAndOpenAlbum() {
        KeyboardUtils.hideSoftInput(this)
        // Opens the album 70 ms after requesting the keyboard to close.
        Handler(Looper.getMainLooper()).postDelayed({
            openEncryptAlbum(
                this
            )
        }, 70L)
    }


    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, AlbumPwdActivity::class.java))
        }

        /**
         * 打开相册
         */
        private fun openEncryptAlbum(activity: AlbumPwdActivity) {
            EncryptAlbumActivity.start(activity)
            // Finishes every AlbumPwdActivity that ActivityUtils tracks, so Back from the album
            // does not return to the PIN page.
            ActivityUtils.finishActivity(AlbumPwdActivity::class.java)
        }
    }

}
