/*
 * Carries two string navigation arguments, localUrl and remoteUrl, and converts them to and from a
 * Bundle or a SavedStateHandle under the same two keys. toBundle and toSavedStateHandle always
 * write both keys, so a round trip through either form returns equal values. The from methods use
 * an empty string for any key that is absent, but throw IllegalArgumentException when a key is
 * present with a null value.
 */
package se.zalterio.vklass.ui.file

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FileFragmentArgs(val localUrl: String = "", val remoteUrl: String = "") : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("localUrl", this.localUrl)
        result.putString("remoteUrl", this.remoteUrl)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("localUrl", this.localUrl)
        result.set("remoteUrl", this.remoteUrl)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FileFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(FileFragmentArgs::class.java.classLoader)
            val __localUrl : String
            // containsKey separates an absent key, which takes the empty default, from a key
            // stored as null, which is rejected; getString alone returns null in both cases.
            if (bundle.containsKey("localUrl")) {
                val localUrl = bundle.getString("localUrl")
                if (localUrl != null) {
                    __localUrl = localUrl
                }
                else {
                    throw IllegalArgumentException("Argument \"localUrl\" is marked as non-null but was passed a null value.")
                }
            }
            else {
                __localUrl = ""
            }
            val __remoteUrl : String
            if (bundle.containsKey("remoteUrl")) {
                val remoteUrl = bundle.getString("remoteUrl")
                if (remoteUrl != null) {
                    __remoteUrl = remoteUrl
                }
                else {
                    throw IllegalArgumentException("Argument \"remoteUrl\" is marked as non-null but was passed a null value.")
                }
            }
            else {
                __remoteUrl = ""
            }
            return FileFragmentArgs(__localUrl, __remoteUrl)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FileFragmentArgs {
            // Declared nullable because the handle's get returns a nullable value; the null check
            // below narrows it so it can be passed to the non-null constructor parameter.
            val __localUrl : String?
            if (savedStateHandle.contains("localUrl")) {
                __localUrl = savedStateHandle["localUrl"]
                if (__localUrl == null) {
                    throw IllegalArgumentException("Argument \"localUrl\" is marked as non-null but was passed a null value")
                }
            }
            else {
                __localUrl = ""
            }
            val __remoteUrl : String?
            if (savedStateHandle.contains("remoteUrl")) {
                __remoteUrl = savedStateHandle["remoteUrl"]
                if (__remoteUrl == null) {
                    throw IllegalArgumentException("Argument \"remoteUrl\" is marked as non-null but was passed a null value")
                }
            }
            else {
                __remoteUrl = ""
            }
            return FileFragmentArgs(__localUrl, __remoteUrl)
        }
    }
}
