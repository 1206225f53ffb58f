// Builds the page of one unit type ("quality", "length" … "radix") for the unit converter's pager.
package com.fenrelor.ui.fragment.unit

import androidx.fragment.app.Fragment

object UnitFragmentFactory {
    fun create(unitType: String): Fragment = UnitConvertFragment.newInstance(unitType)
}
