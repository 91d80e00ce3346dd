/*
 * Posts device, app, ad object, user and content data as JSON to the billing URL with API-key
 * headers.
 */
package feedad

import android.net.Uri
import kotlinx.serialization.json.JsonElement

internal class BillingPixelSender(
    private val device: DeviceInfo,
    private val app: AppInfo,
    private val adObject: JsonElement,
    private val user: User?,
    private val content: Content?,
    private val billingUrl: Uri
) {
    fun send() {
        val request = BillingPixelRequest(
            device = device,
            app = app,
            ad_object = adObject,
            user = user,
            content = content
        )

        // If encoding or postJson throws, a plain GET to the same URL is fired instead, but only
        // when the URL has a scheme, so a relative or empty URI sends nothing.
        try {
            val bodyJson = EvmetoAdTracker.json.encodeToString(BillingPixelRequest.serializer(), request)

            AdHttpClient.postJson(
                url = billingUrl,
                jsonBody = bodyJson,
                headers = EvmetoAdTracker.apiKeyHeaders()
            )
        } catch (e: Exception) {
            // Fall back to a plain request to the billing URL
            if (billingUrl.scheme != null) {
                AdHttpClient.fireGet(billingUrl)
            }
        }
    }
}
