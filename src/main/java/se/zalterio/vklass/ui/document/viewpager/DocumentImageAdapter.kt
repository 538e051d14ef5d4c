/*
 * Feeds a ViewPager2 with one DocumentImageFragment per image, followed by a single trailing
 * Header page. Item ids come from each item's hashCode, so getItemId and containsItem must agree
 * for pages to be kept or recreated correctly. setData replaces the whole list and refreshes every
 * page.
 */
package se.zalterio.vklass.ui.document.viewpager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import se.zalterio.vklass.ui.document.DocumentImageFragment
import se.zalterio.vklass.ui.document.Image
import se.zalterio.vklass.ui.document.ViewPagerItem

class DocumentImageAdapter(
    fragment: Fragment,
    val addPictureClicked: () -> Unit,
    val editPictureClicked: (Image) -> Unit,
    val deletePictureClicked: (Image) -> Unit,
) : FragmentStateAdapter(fragment) {

    private var dataItems: List<ViewPagerItem> = listOf(ViewPagerItem.Header)

    override fun getItemCount(): Int = dataItems.size

    /**
     * Matches ids by hashCode as Long, so two items with equal hashes would share one id.
     */
    override fun containsItem(itemId: Long): Boolean {
        return dataItems.any {
            it.hashCode().toLong() == itemId
        }
    }

    override fun getItemId(position: Int): Long {

        return getItem(position).hashCode().toLong()
    }

    /**
     * A position outside the list yields Header instead of throwing.
     */
    private fun getItem(position: Int): ViewPagerItem {
        return try {
            dataItems[position]
        } catch (e: IndexOutOfBoundsException) {
            ViewPagerItem.Header
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ViewPagerItem.Header -> 0
            is ViewPagerItem.ImageItem -> 1
        }
    }

    override fun createFragment(position: Int): Fragment {

        val item = getItem(position)
        return DocumentImageFragment(item)
    }

    fun setData(images: List<Image>?) {
        // Images come first and the Header last; a null list leaves only the Header, so the count
        // never drops below 1.
        dataItems = images?.map { ViewPagerItem.ImageItem(it) }?.plus(listOf(ViewPagerItem.Header))
            ?: listOf(ViewPagerItem.Header)
        notifyDataSetChanged()
    }
}
