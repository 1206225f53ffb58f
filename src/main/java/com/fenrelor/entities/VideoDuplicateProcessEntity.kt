/*
 * Mutable per-video record that follows a local or network source through processing, tracking
 * progress, status, output path and temporary path.
 */
package com.fenrelor.entities

import com.luck.picture.lib.entity.LocalMedia

/**
 * Every field has a default, so an instance can be created empty and filled in later.
 */
data class VideoDuplicateProcessEntity(
    /**
     * 本地媒体
     */
    var localMedia: LocalMedia? = null,
    /**
     * 进度
     */
    var progress: Int = 0,
    /**
     * 去重复后视频路经
     */
    var duplicatePath: String = "",
    /**
     * 网络视频地址
     */
    val networkUrl: String = "",



    /***
     * 状态
     */
    var status: Int = 0,

    /***
     * 临时文件路径
     */
    var tempPath: String = "",
)
