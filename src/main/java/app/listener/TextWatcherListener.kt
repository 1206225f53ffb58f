/*
 * TextWatcher interface whose default methods only log each text change, so implementers override
 * just the callbacks they react to.
 */
package app.listener

import android.text.Editable
import android.text.TextWatcher
import app.util.LogUtil

/**
 * 监听输入框的变化的接口
 *
 */
interface TextWatcherListener : TextWatcher {

    companion object {}


    override fun afterTextChanged(s: Editable?) {
        LogUtil.logInfo("OnInputChangeListener", "afterTextChanged s=$s")
    }

    /**
     * Per TextWatcher, count characters at start are about to be replaced by after new ones.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        LogUtil.logInfo(
            "OnInputChangeListener",
            "beforeTextChanged s=$s  start=$start   after=$after  count=$count"
        )
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        LogUtil.logInfo(
            "OnInputChangeListener",
            "onTextChanged s=$s  start=$start   before=$before  count=$count"
        )
    }
}
