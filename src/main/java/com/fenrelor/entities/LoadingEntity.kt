/*
 * Holds whether loading shows, plus a message resource id defaulting to 0.
 */
package com.fenrelor.entities

class LoadingEntity @JvmOverloads constructor(val isShow: Boolean, val msg: Int = 0)
