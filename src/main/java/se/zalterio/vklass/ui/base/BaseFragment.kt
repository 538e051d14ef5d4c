/*
 * Base for view-binding fragments: onCreateView builds the binding through the subclass's
 * createBinding, then routes the overlay's retry callback to onRetryButtonClicked.
 */
package se.zalterio.vklass.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import se.zalterio.vklass.ui.connection.OverlayView

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    private var _binding: T? = null
    /**
     * Throws if read before onCreateView has assigned the binding.
     */
    val binding get() = _binding!!
    protected abstract val overlay: OverlayView?

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding(inflater, container)
        val view = binding.root
        // Read after the binding exists, so overlay may come from binding views; a null overlay
        // skips the hook.
        overlay?.onRetryClicked = {
            onRetryButtonClicked()
        }

        return view
    }

    protected abstract fun onRetryButtonClicked()
}
