/*
 * Holds one device-info row: a string resource id as title, plus its text value.
 */
package com.fenrelor.entities

import androidx.annotation.StringRes

class DeviceInfoEntity(
    @StringRes
    var title: Int = 0,
    var value: String = ""
)
