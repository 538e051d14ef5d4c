/*
 * Carries the single required Long argument of DocumentDraftFragment under the key "documentId".
 * It converts to and from a Bundle and a SavedStateHandle, and both read paths throw
 * IllegalArgumentException when the key is absent. For example,
 * DocumentDraftFragmentArgs(42).toBundle() stores 42 with putLong, and fromBundle on that bundle
 * returns an equal instance.
 */
package se.zalterio.vklass.ui.document

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DocumentDraftFragmentArgs(
    val documentId: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("documentId", this.documentId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("documentId", this.documentId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentDraftFragmentArgs {
            // Sets the loader before any value is read, so unparcelling uses this class's class
            // loader.
            bundle.classLoader = DocumentDraftFragmentArgs::class.java.classLoader
            val __documentId : Long
            if (bundle.containsKey("documentId")) {
                __documentId = bundle.getLong("documentId")
            } else {
                throw IllegalArgumentException("Required argument \"documentId\" is missing and does not have an android:defaultValue")
            }
            return DocumentDraftFragmentArgs(__documentId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DocumentDraftFragmentArgs {
            val __documentId : Long?
            if (savedStateHandle.contains("documentId")) {
                // A SavedStateHandle holds boxed values, so a present key can still map to null,
                // which is rejected next.
                __documentId = savedStateHandle["documentId"]
                if (__documentId == null) {
                    throw IllegalArgumentException("Argument \"documentId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"documentId\" is missing and does not have an android:defaultValue")
            }
            // The null check above lets the Long? be passed as a non-null Long.
            return DocumentDraftFragmentArgs(__documentId)
        }
    }
}
