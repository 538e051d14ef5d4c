/*
 * Injects a connectivity repository and mirrors its connection state into a missing-network flag
 * that subclasses and their screens can observe. The observer is attached in init and detached in
 * onCleared.
 */
package se.zalterio.vklass.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.repository.ConnectivityRepository
import se.zalterio.vklass.utils.ConnectionLiveData

open class BaseViewModel : ViewModel() {
    lateinit var connectivityRepository: ConnectivityRepository

    private val showMissingNetwork = MutableLiveData<Boolean>()
    val showMissingNetworkLiveData: LiveData<Boolean>
        get() = showMissingNetwork

    val connectionLiveData: ConnectionLiveData
        get() = connectivityRepository.connectionLiveData

    /**
     * Only the pair's first element, connectivity, is used; postValue lets updates arrive off the
     * main thread.
     */
    private var networkObserver = Observer<Pair<Boolean, Boolean>> {
        val (isConnected, _) = it

        if (!isConnected) {
            showMissingNetwork.postValue(true)
        } else {
            showMissingNetwork.postValue(false)
        }
    }

    init {
        RepositoryComponent.inject(this)
        // observeForever has no lifecycle owner, so onCleared must remove the observer; injection
        // on the previous line must come first.
        connectivityRepository.connectionLiveData.observeForever(networkObserver)
    }

    override fun onCleared() {
        super.onCleared()

        connectivityRepository.connectionLiveData.removeObserver(networkObserver)
    }
}
