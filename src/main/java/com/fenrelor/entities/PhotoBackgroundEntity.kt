package com.fenrelor.entities

//照片背景色实体
data class PhotoBackgroundEntity(
    val colorName: String,
    val colorValue: String,
    val id: Int
)
