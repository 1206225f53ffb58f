/*
 * Holds one report record with its processing state, explanation and timestamps as mutable
 * properties, and extends BaseEntity.
 */
package com.fenrelor.entities

data class MyInformEntity(
    // 投诉人联系方式
    var contactInfo: String,
    var createTime: String,
    // 处理说明
    var processExplain: String,
    var reportId: String,
    // 举报内容
    var reportReason: String,
    var state: Int,
    var updateTime: String,
    var userId: String,
    var wpId: String,
    var wpUrl: String
) : BaseEntity()
