/*
 * Carries the web screen's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle. Both readers apply the same defaults: a missing type becomes CUSTOM and a
 * missing canPop becomes true. A missing url key throws, although the url value itself may be
 * null. The writers store type as Parcelable or as Serializable, whichever WebViewType implements.
 */
package se.zalterio.vklass.ui.web

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * type and canPop have defaults; url has none but accepts null.
 */
data class WebFragmentArgs(
        @Suppress("ArrayInDataClass")
        val url: String?,
        val type: WebViewType = WebViewType.CUSTOM,
        val canPop: Boolean = true
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // If WebViewType implements neither, type is left out, and a later read falls back to
        // CUSTOM.
        if (Parcelable::class.java.isAssignableFrom(WebViewType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebViewType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        }
        result.putString("url", this.url)
        result.putBoolean("canPop", this.canPop)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(WebViewType::class.java)) {
            result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebViewType::class.java)) {
            result.set("type", this.type as Serializable)
        }
        result.set("url", this.url)
        result.set("canPop", this.canPop)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebFragmentArgs {
            // Setting the class loader lets the bundle unmarshal WebViewType when it is stored as
            // a Parcelable.
            bundle.classLoader = WebFragmentArgs::class.java.classLoader
            val __type : WebViewType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(WebViewType::class.java) ||
                        Serializable::class.java.isAssignableFrom(WebViewType::class.java)) {
                    __type = bundle.get("type") as WebViewType?
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(WebViewType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __type = WebViewType.CUSTOM
            }
            // The key must exist, but getString may still return null, so url stays nullable.
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __url : String?  = bundle.getString("url")
            val __canPop : Boolean
            __canPop = if (bundle.containsKey("canPop")) {
                // getBoolean returns false when the stored value is not a Boolean.
                bundle.getBoolean("canPop")
            } else {
                true
            }
            return WebFragmentArgs(__url, __type, __canPop)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebFragmentArgs {
            val __type : WebViewType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(WebViewType::class.java) ||
                        Serializable::class.java.isAssignableFrom(WebViewType::class.java)) {
                    __type = savedStateHandle.get<WebViewType?>("type")
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(WebViewType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __type = WebViewType.CUSTOM
            }
            if (!savedStateHandle.contains("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __url : String?  = savedStateHandle.get<String?>("url")
            val __canPop : Boolean
            __canPop = if (savedStateHandle.contains("canPop")) {
                // Unlike fromBundle, a canPop key holding null throws here instead of being read
                // as false.
                savedStateHandle.get<Boolean?>("canPop") ?: throw IllegalArgumentException("Argument \"canPop\" of type boolean does not support null values")
            } else {
                true
            }
            return WebFragmentArgs(__url, __type, __canPop)
        }
    }
}
