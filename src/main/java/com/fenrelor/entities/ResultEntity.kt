/*
 * Holds a network response; isSuccess is true only when code equals 200.
 */
package com.fenrelor.entities

/**
 * 网络请求结果
 */
open class ResultEntity<T> {
    val code: Int = -1
    var data: T? = null
        private set
    val msg: String = ""
    val isSuccess: Boolean
        get() = code == 200
}
