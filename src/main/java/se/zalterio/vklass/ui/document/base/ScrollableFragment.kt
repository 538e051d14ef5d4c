/*
 * Shows a subclass's view inside the shared fragment_document_base layout: the base class's view
 * is built and attached to that layout's base_document_content group.
 */
package se.zalterio.vklass.ui.document.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.softronic.vklass.android.R

import se.zalterio.vklass.ui.base.BaseFragment

/**
 * Base fragment that places its content inside the fragment_document_base layout.
 */
abstract class ScrollableFragment<ViewBinding : androidx.viewbinding.ViewBinding> : BaseFragment<ViewBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        val rootView = inflater.inflate(R.layout.fragment_document_base, container, false)
        val inflatedContentView = rootView.findViewById<ViewGroup>(R.id.base_document_content)
        // The base class builds the content view with the inner group as its parent argument, and
        // the result is then added to that group.
        inflatedContentView.addView(super.onCreateView(inflater, inflatedContentView, savedInstanceState))
        return rootView
    }
}
