package app.config2

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.lifecycle.LiveData
import core.AppHolder

class NetworkLiveData(mContext: Context) : LiveData<Boolean>() {

    private val connectivityManager =
        mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private lateinit var networkCallback: ConnectivityCallback

    // Publishes the current state, then listens for connectivity changes.
    override fun onActive() {
        // Runs before the callback is registered, so the state is set from the current network
        // even if no callback ever fires.
        updateConnectionState()
        networkCallback = ConnectivityCallback(this)
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    // Stops listening for connectivity changes.
    override fun onInactive() {
        // Assumes onActive ran first: networkCallback is lateinit and throws if it was never assigned.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    // Publishes the state; the network callback runs on a binder thread, so the value is posted.
    private fun postConnected(isConnected: Boolean) = postValue(isConnected)

    @SuppressLint("MissingPermission")
    fun updateConnectionState(){
        val context = AppHolder.getInstance().application

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // activeNetwork exists only from API 23; older releases fall back to activeNetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)

            // Null when there is no active network, which ends at postConnected(false). Only
            // cellular, Wi-Fi and Ethernet count; any other transport also ends at
            // postConnected(false).
            if (capabilities != null) {
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                        postConnected(true)
                        return
                    }

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                        postConnected(true)
                        return
                    }

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                        postConnected(true)
                        return
                    }
                }
            }
        } else {
            val activeNetwork = connectivityManager.activeNetworkInfo

            if (activeNetwork != null && activeNetwork.isConnected) {
                postConnected(true)
                return
            }
        }
        postConnected(false)
    }
}
