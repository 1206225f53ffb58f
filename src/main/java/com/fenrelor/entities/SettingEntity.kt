/*
 * Named setting whose content defaults to empty and is excluded from equals and toString.
 */
package com.fenrelor.entities

/**
 * 设置实体
 */
data class SettingEntity(
    var name: String,
){
    var content: String = ""
    constructor(name: String, content: String) : this(name) {
        this.content = content
    }
}
