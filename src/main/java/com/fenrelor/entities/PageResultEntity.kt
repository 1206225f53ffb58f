package com.fenrelor.entities

//分页结果实体
data class PageResultEntity<T>(
    val data: List<T>,
    val page: Int,
    val pageSize: Int,
    val pages: Int,
    val total: Int
)
