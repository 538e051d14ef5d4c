/*
 * Casts a LiveData to MutableLiveData, throwing if it isn't one, and maps a Boolean to a View
 * visibility.
 */
package se.zalterio.vklass.extensions

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> LiveData<T>.toMutable() = this as MutableLiveData<T>

/**
 * false gives GONE, or INVISIBLE when the flag is set.
 */
fun Boolean.toVisibility(invisibleInsteadOfGone: Boolean = false): Int =
        when {
            this -> View.VISIBLE
            invisibleInsteadOfGone -> View.INVISIBLE
            else -> View.GONE
        }
