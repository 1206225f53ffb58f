/*
 * Feeds a ViewPager2 from a mutable list of fragment instances owned by the caller. Each page is
 * keyed by its instance's identity hash, so after refreshFragments swaps the list contents, the
 * pager keeps or drops fragments by instance.
 */
package com.fenrelor.ui.pageadapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PagerAdapter(
    activity: FragmentActivity,
    val fragments: MutableList<Fragment>
) : FragmentStateAdapter(activity) {

    fun updateFragments(fragments: MutableList<Fragment>) {
        this.fragments.clear()
        this.fragments.addAll(fragments)
    }

    fun refreshFragments(fragments: MutableList<Fragment>) {
        updateFragments(fragments)
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int) = fragments[position]

    override fun getItemCount() = fragments.size

    /**
     * Ids come from identity hashes, so containsItem must derive them the same way for recreated
     * pages to match.
     */
    override fun getItemId(position: Int) = System.identityHashCode(fragments[position]).toLong()

    override fun containsItem(itemId: Long) = fragments.any { System.identityHashCode(it).toLong() == itemId }
}
