/*
 * A callback contract for enabling tabs and supplying tab fragments along with their titles.
 */
package app.wallpaper.callback

import androidx.fragment.app.Fragment

interface TabView {
    fun setTabsEnabled(enabled: Boolean)
    fun setTabs(fragments: MutableList<Fragment>, titles: java.util.ArrayList<String>)
}
