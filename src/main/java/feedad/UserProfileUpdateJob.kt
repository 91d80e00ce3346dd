/*
 * Posts the ad ID, the first ad object and the optional user as JSON to user_profile/update under
 * the SDK endpoint, then logs the server outcome. Encoding failures inside the try are logged
 * instead of thrown.
 */
package feedad

import ai.evmeto.android.sdk.EvmetoSDK
import android.net.Uri
import androidx.core.net.toUri
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject

internal class UserProfileUpdateJob(
    private val adid: String,
    private val adObject: JsonArray,
    private val user: User?
) {

    suspend fun send() {
        val updateUrl = "${EvmetoSDK.endpoint}/user_profile/update".toUri()
        if (updateUrl == Uri.EMPTY) {
            return
        }

        val requestPayload = UserProfileUpdateRequest(
            adid = adid,
            adObject = adObject.first().jsonObject,
            user = user
        )

        try {
            val jsonString = EvmetoAdTracker.json.encodeToString(UserProfileUpdateRequestSerializer, requestPayload)
            "Sending User Profile Update".d()
            // The callback gets only a success flag. False is logged as an error and true as a
            // debug message.
            AdHttpClient.postJson(updateUrl, jsonString, EvmetoAdTracker.apiKeyHeaders()) { success ->
                if (!success) {
                    "The server returned 4xx status while updating user profile".e()
                } else {
                    "The server returned 2xx status for user-profile/update".d()
                }
            }
        } catch (e: Exception) {
            "Failed to encode user profile update: ${e.message}".w()
        }
    }
}
