/*
 * Supplies the advertising ID. The first lookup runs on a background IO scope and is cached in
 * adId. Later calls get the cached value synchronously on the caller's thread.
 */
package feedad

import ai.evmeto.android.sdk.EvmetoSDK
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AdIdProvider {
    @Volatile
    internal var adId: String? = null

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun getAdId(completion: (String) -> Unit) {
        val existing = adId
        // Calls made before the first lookup finishes each start their own lookup.
        if (existing != null) { completion(existing); return }

        scope.launch {
            val adv = withContext(Dispatchers.IO) {
                // A failed lookup or an absent ID becomes an empty string. It is cached like any
                // other value, so later calls return the empty string from the cache.
                try { AdvertisingIdClient.getAdvertisingIdInfo(EvmetoSDK.appContext).id ?: "" } catch (_: Throwable) { "" }
            }
            adId = adv
            completion(adv)
        }
    }
}
