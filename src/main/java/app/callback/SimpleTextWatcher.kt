package app.callback

import app.listener.TextWatcherListener

/**
 * 输入框监听的空实现，按需重写
 */
open class SimpleTextWatcher : TextWatcherListener
