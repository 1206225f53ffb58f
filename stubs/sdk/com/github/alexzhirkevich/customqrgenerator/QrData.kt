// Stand-in for custom-qr-generator (not served): the text a code carries.
package com.github.alexzhirkevich.customqrgenerator

interface QrData {
    fun encode(): String

    data class Text(val value: String) : QrData {
        override fun encode(): String = value
    }
}
