package com.fenrelor.entities

/**
 * 音乐识别结果
 */
data class RecognizeMusicEntity(
    var name: String,
    var author: String,
)
