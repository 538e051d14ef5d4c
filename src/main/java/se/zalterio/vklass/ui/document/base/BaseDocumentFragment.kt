/*
 * Provides the shared base for fragments that show a titled list of documents and checkboxes. When
 * the activity is created it builds the subclass's view model and the activity-scoped
 * MainViewModel, attaches the adapter and a vertical LinearLayoutManager to the subclass's
 * RecyclerView, then starts observing. Checkbox and document LiveData updates flow into the
 * adapter. Checkbox toggles go back to vm.onItemClicked, and document taps go to the overridable
 * onItemClicked.
 */
package se.zalterio.vklass.ui.document.base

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
import android.os.Bundle

abstract class BaseDocumentFragment<
    ViewModel : DocumentRecyclerViewModel,
    ViewBinding : androidx.viewbinding.ViewBinding
    > : BaseFragment<ViewBinding>() {

    protected lateinit var vm: ViewModel
    protected lateinit var activityVm: MainViewModel
    private lateinit var baseLayoutManager: LinearLayoutManager

    @get:StringRes
    protected abstract val titleResId: Int

    // Built lazily because its initializer reads vm.selectionType and resolves titleResId through
    // getString. Its first use must come after vm is assigned and the fragment is attached, which
    // the order in onActivityCreated ensures.
    private val adapter: SimpleRecyclerViewAdapter by lazy {
        SimpleRecyclerViewAdapter(
            title = getString(titleResId),
            dataItemCheckedListener = { checkboxItem, isChecked ->
                vm.onItemClicked(checkboxItem.checkbox, isChecked)
            },
            selectionType = vm.selectionType.toSelectionType(),
            itemClickedListener = this::onItemClicked
        )
    }


    protected abstract val baseRecyclerView: RecyclerView

    abstract fun createViewModel(viewModelProvider: ViewModelProvider): ViewModel


    private fun observe() {
        with(vm) {
            // Bound to viewLifecycleOwner so the observers stop when the view is destroyed. Method
            // references let subclasses override each handler.
            checkboxLiveData.observe(viewLifecycleOwner, this@BaseDocumentFragment::onCheckboxLiveDataReceived)
            documentLiveData.observe(viewLifecycleOwner, this@BaseDocumentFragment::onDocumentLiveDataReceived)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must run before the adapter is touched below, or the lazy initializer reads an unset
        // lateinit vm and throws.
        vm = createViewModel(ViewModelProvider(this))
        activityVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        baseLayoutManager = LinearLayoutManager(requireContext())
        baseRecyclerView.adapter = adapter
        baseRecyclerView.layoutManager = baseLayoutManager

        observe()
    }


    // Does nothing by default.
    protected open fun onItemClicked(document: DataItem.DocumentItem) {
    }

    // The adapter is private, so an override that skips super leaves the list unchanged.
    protected open fun onDocumentLiveDataReceived(list: List<DocumentData>) {
        adapter.updateDocumentData(list)
    }

    protected open fun onCheckboxLiveDataReceived(list: List<CheckboxData>) {
        adapter.updateCheckboxData(list)
    }


}
