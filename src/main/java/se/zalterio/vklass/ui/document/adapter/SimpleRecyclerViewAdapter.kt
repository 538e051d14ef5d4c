/*
 * Shows a header row carrying the constructor's title, followed by either selectable checkbox rows
 * or document rows, in a RecyclerView. Data arrives through updateCheckboxData or
 * updateDocumentData. Each rebuilds the list with the header first, swaps it into dataItems and
 * lets DiffUtil send the changes. getItemViewType maps each item to a Type number,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the item at that
 * position to the holder's type. Taps do not change data here: holders hand the item and a
 * requested state to the constructor's listeners, so new state must come back through another
 * update call.
 */
package se.zalterio.vklass.ui.document.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.softronic.vklass.android.R
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import se.zalterio.vklass.extensions.toVisibility

class SimpleRecyclerViewAdapter(
    private val title: String,
    private val dataItemCheckedListener: ((DataItem.CheckboxItem, Boolean) -> Unit)? = null,
    private val selectionType: SelectionType = SelectionType.Multiple,
    private val itemClickedListener: ((DataItem.DocumentItem) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only CheckboxItemViewHolder reads this. Single reports a tap only on an unchecked row.
     * Multiple and MultipleOptional both report every tap with the flag negated. None matches no
     * branch, so taps report nothing.
     */
    enum class SelectionType {
        None,
        Single,
        Multiple,
        MultipleOptional
    }

    /**
     * The numbers are the view type ids that getItemViewType returns and onCreateViewHolder
     * switches on, so each must be distinct.
     */
    enum class Type(val number: Int) {
        Header(0),
        Checkbox(1),
        Document(2)
    }

    // Initially holds only the header item
    private var dataItems: List<DataItem> = listOf(DataItem.HeaderItem(title))

    /**
     * An out-of-range position yields null, which falls to the else branch in getItemViewType and
     * fails the casts in onBindViewHolder.
     */
    private fun getItem(position: Int) = dataItems.getOrNull(position)

    override fun getItemCount(): Int = dataItems.size

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is DataItem.HeaderItem -> Type.Header.number
            is DataItem.CheckboxItem -> Type.Checkbox.number
            is DataItem.DocumentItem -> Type.Document.number
            else -> throw ClassCastException("Unable to find viewType for position $position")
        }
    }

    /**
     * RecyclerView chose this holder from getItemViewType at the same position, so each cast
     * matches the holder's branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderItemViewHolder -> {
                val headerItem = getItem(position) as DataItem.HeaderItem
                holder.bind(headerItem)
            }
            is CheckboxItemViewHolder -> {
                val checkboxItem = getItem(position) as DataItem.CheckboxItem
                holder.bind(checkboxItem)
            }
            is DocumentItemViewHolder -> {
                val documentItem = getItem(position) as DataItem.DocumentItem
                holder.bind(documentItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Type.Header.number -> HeaderItemViewHolder.from(parent)
            Type.Checkbox.number -> CheckboxItemViewHolder.from(parent, dataItemCheckedListener, selectionType)
            Type.Document.number -> DocumentItemViewHolder.from(parent, itemClickedListener)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * A null list leaves only the header. For example, three entries give four items, with the
     * header at position 0. The old list is captured before the swap so DiffUtil can compare old
     * against new. dataItems is replaced before dispatchUpdatesTo, because the notifications it
     * sends can trigger rebinding that reads dataItems.
     */
    fun updateCheckboxData(list: List<CheckboxData>?) {
        val newData = if (list == null) {
            listOf(DataItem.HeaderItem(title))
        } else {
            val headerItem =
                listOf(DataItem.HeaderItem(title))
            val listItems = list.map { DataItem.CheckboxItem(it) }

            headerItem.plus(listItems)
        }

        val oldDataItems = dataItems
        dataItems = newData
        val diffCallback = SimpleDiffUtils(oldDataItems, dataItems)
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    /**
     * Same flow as updateCheckboxData but with document rows. Any checkbox rows present are diffed
     * away, since every item after the header is replaced.
     */
    fun updateDocumentData(list: List<DocumentData>?) {
        val newData = if (list == null) {
            listOf(DataItem.HeaderItem(title))
        } else {
            val headerItem =
                listOf(DataItem.HeaderItem(title))
            val listItems = list.map { DataItem.DocumentItem(it) }

            headerItem.plus(listItems)
        }

        val oldDataItems = dataItems
        dataItems = newData
        val diffCallback = SimpleDiffUtils(oldDataItems, dataItems)
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    class CheckboxItemViewHolder(
        view: View,
        private val checkedListener: ((DataItem.CheckboxItem, Boolean) -> Unit)?,
        private val selectionType: SelectionType
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private var textView: AppCompatTextView? = view.findViewById(R.id.text)
        private var checkBox: View? = view.findViewById(R.id.checkbox)
        /**
         * Replaced on every bind, so a recycled holder acts on the item it currently shows and not
         * on an earlier one.
         */
        private var clickListener: ((View?) -> Unit)? = null


        /**
         * The listener is attached once, for the holder's lifetime. Each tap goes through onClick
         * to whatever clickListener the latest bind stored.
         */
        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            clickListener?.invoke(v)
        }

        fun bind(item: DataItem.CheckboxItem) {
            textView?.text = item.checkbox.title
            checkBox?.visibility = item.checkbox.checked.toVisibility()
            // The lambda captures this item's current checked flag. Example: in Multiple, tapping
            // a checked row calls checkedListener with false. In Single, tapping a checked row
            // does nothing. The holder never changes item.checkbox.checked itself.
            clickListener = {
                when {
                    selectionType == SelectionType.Single && !item.checkbox.checked -> {
                        val newCheckedState = !item.checkbox.checked
                        checkedListener?.invoke(item, newCheckedState)
                    }
                    selectionType == SelectionType.Multiple -> {
                        val newCheckedState = !item.checkbox.checked
                        checkedListener?.invoke(item, newCheckedState)
                    }
                    selectionType == SelectionType.MultipleOptional -> {
                        val newCheckedState = !item.checkbox.checked
                        checkedListener?.invoke(item, newCheckedState)
                    }
                }
            }
        }

        companion object {
            fun from(parent: ViewGroup, checkedListener: ((DataItem.CheckboxItem, Boolean) -> Unit)?, selectionType: SelectionType): CheckboxItemViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the view itself; passing
                // parent still gives the view layout params from it.
                val view = layoutInflater.inflate(R.layout.item_selectable, parent, false)
                return CheckboxItemViewHolder(
                    view,
                    checkedListener,
                    selectionType
                )
            }
        }
    }

    class DocumentItemViewHolder(
        view: View,
        private val itemClickedListener: ((DataItem.DocumentItem) -> Unit)? = null
    ) : RecyclerView.ViewHolder(view) {

        private var textView: AppCompatTextView? = view.findViewById(R.id.text)
        private var imageView: AppCompatImageView? = view.findViewById(R.id.imageView)

        fun bind(item: DataItem.DocumentItem) {
            // When document.image is null, the safe call passes null to setImageBitmap, which
            // clears any bitmap left from a recycled row.
            imageView?.setImageBitmap(item.document.image?.toBitmap())
            textView?.text = item.document.description

            // Set again on each bind so a recycled view reports the document it now shows.
            itemView.setOnClickListener { itemClickedListener?.invoke(item) }
        }

        companion object {
            fun from(parent: ViewGroup, itemClickedListener: ((DataItem.DocumentItem) -> Unit)? = null): DocumentItemViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.item_document, parent, false)
                return DocumentItemViewHolder(view, itemClickedListener)
            }
        }
    }

    class HeaderItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * A header holder only ever shows the adapter's title, which every update call repeats at
         * position 0.
         */
        private var textView: AppCompatTextView? = view.findViewById(R.id.text)

        fun bind(item: DataItem.HeaderItem) {
            textView?.text = item.title
        }

        companion object {
            fun from(parent: ViewGroup): HeaderItemViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.item_header, parent, false)
                return HeaderItemViewHolder(view)
            }
        }
    }
}
