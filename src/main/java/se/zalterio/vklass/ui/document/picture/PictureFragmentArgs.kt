/*
 * Carries the picture screen's single "edit" flag, which defaults to false. It converts the flag
 * to and from a Bundle and a SavedStateHandle under the same "edit" key.
 */
package se.zalterio.vklass.ui.document.picture

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PictureFragmentArgs(
  val edit: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("edit", this.edit)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("edit", this.edit)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PictureFragmentArgs {
      bundle.setClassLoader(PictureFragmentArgs::class.java.classLoader)
      val __edit : Boolean
      // A missing key gives false, the same as the constructor default. A key that is present is
      // read as it is.
      if (bundle.containsKey("edit")) {
        __edit = bundle.getBoolean("edit")
      } else {
        __edit = false
      }
      return PictureFragmentArgs(__edit)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PictureFragmentArgs {
      val __edit : Boolean?
      if (savedStateHandle.contains("edit")) {
        __edit = savedStateHandle["edit"]
        // A SavedStateHandle can hold an explicit null under the key. That case throws instead of
        // falling back to false.
        if (__edit == null) {
          throw IllegalArgumentException("Argument \"edit\" of type boolean does not support null values")
        }
      } else {
        // An absent key defaults to false here too, so both sources give the same result.
        __edit = false
      }
      return PictureFragmentArgs(__edit)
    }
  }
}
