/*
 * A callback through which a view receives the list of fragments to show.
 */
package app.wallpaper.callback

import androidx.fragment.app.Fragment

interface FragmentListView {
    fun setFragments(fragments: List<Fragment>)
}
