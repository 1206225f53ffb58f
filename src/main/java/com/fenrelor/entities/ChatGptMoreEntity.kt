/*
 * Pairs string and drawable resource ids, which lint checks through the annotations.
 */
package com.fenrelor.entities

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ChatGptMoreEntity(
    @StringRes val name: Int,
    @DrawableRes val icon: Int
)
