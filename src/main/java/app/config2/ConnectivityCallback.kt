/*
 * Both onAvailable and onLost call the same updateConnectionState, so the live data works out the
 * state itself instead of relying on which callback fired.
 */
package app.config2

import android.net.ConnectivityManager
import android.net.Network

/**
 * Re-reads the connection state of its NetworkLiveData whenever a network comes or goes.
 */
class ConnectivityCallback(private val liveData: NetworkLiveData) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        liveData.updateConnectionState()
    }

    override fun onLost(network: Network) {
        liveData.updateConnectionState()
    }
}
