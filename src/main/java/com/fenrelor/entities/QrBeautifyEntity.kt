package com.fenrelor.entities

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * QrBeautifyEntity  美化实体类
 */
data class QrBeautifyEntity (
    @DrawableRes val icon:Int,
    @StringRes val name:Int,
    var styleId:Int
        )
