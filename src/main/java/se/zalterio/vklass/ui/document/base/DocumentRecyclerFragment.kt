/*
 * Base for fragments that show a view model's checkbox and document lists in one vertical list. In
 * onActivityCreated, a subclass supplies the screen's view model, the activity-wide MainViewModel
 * is fetched, the lazy adapter is attached to the subclass's RecyclerView, and both LiveData
 * streams are observed. Each stream forwards its list to the adapter. Ticking a checkbox goes back
 * to vm.onItemClicked, while tapping a document goes to the overridable onItemClicked hook.
 */
package se.zalterio.vklass.ui.document.base

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.ui.base.BaseFragment
import se.zalterio.vklass.ui.document.adapter.CheckboxData
import se.zalterio.vklass.ui.document.adapter.DataItem
import se.zalterio.vklass.ui.document.adapter.DocumentData
import se.zalterio.vklass.ui.document.adapter.SimpleRecyclerViewAdapter

abstract class DocumentRecyclerFragment<T : DocumentRecyclerViewModel> : BaseFragment() {

    protected lateinit var vm: T

    /**
     * Obtained from the activity's provider, so every fragment of the same activity gets the same
     * instance.
     */
    protected lateinit var activityVm: MainViewModel

    abstract fun createViewModel(viewModelProvider: ViewModelProvider): T

    private lateinit var baseLayoutManager: LinearLayoutManager

    @StringRes
    protected abstract fun getTitleResId(): Int

    protected abstract fun getBaseRecyclerView(): RecyclerView
    /**
     * Built on first access, which happens in onActivityCreated after vm is set. Reading it
     * earlier would fail, because the initializer reads vm.selectionType.
     */
    private val adapter: SimpleRecyclerViewAdapter by lazy {
        SimpleRecyclerViewAdapter(
            title = getString(getTitleResId()),
            dataItemCheckedListener = { checkboxItem, isChecked ->
                vm.onItemClicked(
                    checkboxItem.checkbox,
                    isChecked
                )
            },
            selectionType = vm.selectionType.toSelectionType(),
            itemClickedListener = { onItemClicked(it) }
        )
    }

    /**
     * Empty by default, so document taps do nothing unless a subclass overrides this.
     */
    protected open fun onItemClicked(document: DataItem.DocumentItem) {}

    private fun observe() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and a
        // re-created view registers fresh ones without doubling.
        vm.checkboxLiveData.observe(viewLifecycleOwner, ::onCheckboxLiveDataReceived)
        vm.documentLiveData.observe(viewLifecycleOwner, ::onDocumentLiveDataReceived)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vm = createViewModel(ViewModelProvider(this))
        activityVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        baseLayoutManager = LinearLayoutManager(requireContext())
        getBaseRecyclerView().adapter = adapter
        getBaseRecyclerView().layoutManager = baseLayoutManager
        observe()
    }

    /**
     * Open so subclasses can react to new data, but an override must still pass the list to the
     * adapter or the shown list stops updating.
     */
    protected open fun onCheckboxLiveDataReceived(checkboxItemList: List<CheckboxData>) {
        adapter.updateCheckboxData(checkboxItemList)
    }

    protected open fun onDocumentLiveDataReceived(documentItems: List<DocumentData>) {
        adapter.updateDocumentData(documentItems)
    }
}
