/*
 * Wraps a payment result map, keeping only its resultStatus, result and memo entries (other keys
 * are ignored) and exposing each as a non-null string.
 */
package com.fenrelor.entities

class AliPayResultEntity(payResult: Map<String, String>) {
    val memo: String
        get() = memoValue ?: ""
    val result: String
        get() = resultValue ?: ""
    val resultStatus: String
        get() = resultStatusValue ?: ""
    private var resultStatusValue: String? = null
    private var memoValue: String? = null
    private var resultValue: String? = null

    override fun toString(): String {
        return "AliPayEntity(resultStatus=$resultStatusValue, result=$resultValue, memo=$memoValue)"
    }

    /**
     * Must stay below the null initializers, because Kotlin runs initializers in order and, placed
     * earlier, those would wipe these values.
     */
    init {
        for (key in payResult.keys) {
            when (key) {
                "resultStatus" -> {
                    resultStatusValue = payResult[key]
                }
                "result" -> {
                    resultValue = payResult[key]
                }
                "memo" -> {
                    memoValue = payResult[key]
                }
            }
        }
    }
}
