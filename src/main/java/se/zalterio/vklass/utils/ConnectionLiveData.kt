/*
 * Publishes a pair: whether the active network is connected, and whether it has Wi-Fi transport.
 * The pair is recomputed from the ConnectivityManager on every default-network callback, but only
 * while the LiveData has observers.
 */
package se.zalterio.vklass.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData

/**
 * Connectivity of the default network as (connected, on Wi-Fi), followed while observed.
 */
class ConnectionLiveData(application: Application) : LiveData<Pair<Boolean, Boolean>>() {
    private val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = update()
        override fun onLost(network: Network) = update()
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = update()
    }

    private fun update() {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val connected = connectivityManager.activeNetworkInfo?.isConnected == true
        // postValue rather than setValue, because the network callbacks can arrive off the main
        // thread.
        postValue(connected to (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true))
    }

    /**
     * Posts the current state before registering, so a new observer gets a value even if no
     * network event follows.
     */
    override fun onActive() {
        update()
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    /**
     * With no observers left no updates are posted; onActive re-reads the state and registers
     * again.
     */
    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
