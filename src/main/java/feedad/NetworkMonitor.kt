package feedad

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Keeps the capabilities of the default network, as [NetworkStateCallback] reports them, so a bid
 * request can name its connection type.
 */
internal object NetworkMonitor {
    /** Guards [currentCapabilities]; [NetworkStateCallback] writes under it. */
    val lock = Any()

    var currentCapabilities: NetworkCapabilities? = null

    /** The latest capabilities, or null before the first report and after the network is lost. */
    val current: NetworkCapabilities?
        get() = synchronized(lock) { currentCapabilities }

    private var callback: NetworkStateCallback? = null

    /** Registers the default-network callback once; later calls do nothing. */
    fun start(context: Context) {
        if (callback != null) return
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val cb = NetworkStateCallback()
        try {
            manager.registerDefaultNetworkCallback(cb)
            callback = cb
        } catch (_: Exception) {
            // Without ACCESS_NETWORK_STATE the connection type stays "unknown".
        }
    }

    /** "wifi", "ethernet" or "cellular" by transport; "unknown" without capabilities. */
    fun connectionType(capabilities: NetworkCapabilities?): String = when {
        capabilities == null -> "unknown"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
        else -> "unknown"
    }
}
