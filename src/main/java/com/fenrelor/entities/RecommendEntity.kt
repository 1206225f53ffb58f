package com.fenrelor.entities

/**
 * 推荐
 */
data class RecommendEntity(
    val sorts: List<ToolCategoryEntity>,
    val tools: List<ToolListEntity>,
)
