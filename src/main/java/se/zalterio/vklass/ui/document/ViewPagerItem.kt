/*
 * Models pager entries as either the one shared header or a wrapped image.
 */
package se.zalterio.vklass.ui.document

sealed class ViewPagerItem {
    object Header : ViewPagerItem()
    data class ImageItem(val image: Image) : ViewPagerItem()
}
