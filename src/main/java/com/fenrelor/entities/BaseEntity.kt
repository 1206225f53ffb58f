/*
 * Open base type that makes its subclasses Java Serializable.
 */
package com.fenrelor.entities

import java.io.Serializable

open class BaseEntity : Serializable {
    private val serialVersionUID = 1L
}
