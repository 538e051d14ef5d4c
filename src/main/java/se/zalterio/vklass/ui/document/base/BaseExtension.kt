/*
 * Maps each view-model selection type to the adapter constant of the same name, one to one. The
 * when has no else branch, so a new case fails to compile until it is mapped here.
 */
package se.zalterio.vklass.ui.document.base

import se.zalterio.vklass.ui.document.adapter.SimpleRecyclerViewAdapter

fun DocumentRecyclerViewModel.SelectionType.toSelectionType(): SimpleRecyclerViewAdapter.SelectionType {
    return when (this) {
        DocumentRecyclerViewModel.SelectionType.None -> SimpleRecyclerViewAdapter.SelectionType.None
        DocumentRecyclerViewModel.SelectionType.Single -> SimpleRecyclerViewAdapter.SelectionType.Single
        DocumentRecyclerViewModel.SelectionType.Multiple -> SimpleRecyclerViewAdapter.SelectionType.Multiple
        DocumentRecyclerViewModel.SelectionType.MultipleOptional -> SimpleRecyclerViewAdapter.SelectionType.MultipleOptional
    }
}
