/*
 * Keeps NetworkMonitor.currentCapabilities in step with system network callbacks. A capability
 * change stores the new capabilities and a lost network clears them, both under
 * NetworkMonitor.lock.
 */
package feedad

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

internal class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        synchronized(NetworkMonitor.lock) {
            NetworkMonitor.currentCapabilities = networkCapabilities
        }
    }

    override fun onLost(network: Network) {
        synchronized(NetworkMonitor.lock) {
            NetworkMonitor.currentCapabilities = null
        }
    }
}
