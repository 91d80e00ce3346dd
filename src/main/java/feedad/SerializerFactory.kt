/*
 * Returns an object chosen by an integer kind: list serializers for bids, strings, impressions or
 * seat bids, AdType serializers, a configured OkHttp client, or the result of a static call. Kinds
 * 0, 1 and 4 to 7 build a new object on every invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package feedad

import io.flutter.plugins.firebase.analytics.FirebaseAnalyticsHostApi
import io.flutter.plugins.googlemobileads.mediation.gma_mediation_ironsource.IronSourcePrivacyApi
import io.flutter.plugins.googlemobileads.mediation.gma_mediation_liftoffmonetize.LiftoffPrivacyApi
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class SerializerFactory(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kinds 2 and 3 return the same AdType.serializer(). Any kind below 0 or above 10 falls to
        // the else branch.
        when (this.kind) {
            0 -> return ListSerializer(BidSerializer)
            1 -> {
                // HTTP client with timeouts given in seconds
                val builder = OkHttpClient.Builder()
                // Connect 15 s, read and write 30 s each, and the whole call capped at 60 s.
                builder.connectTimeout(15L, TimeUnit.SECONDS)
                builder.readTimeout(30L, TimeUnit.SECONDS)
                builder.writeTimeout(30L, TimeUnit.SECONDS)
                builder.callTimeout(60L, TimeUnit.SECONDS)
                return builder.build()
            }
            2 -> return AdType.serializer()
            3 -> return AdType.serializer()
            4 -> {
                // Pairs the lowercase names with AdType entries by position, so the first entry
                // serializes as "banner". Entries past the fourth fall back to their Kotlin names.
                // No annotations are pushed because every slot is null.
                val values = AdType.values()
                val names = arrayOf("banner", "feed", "rewarded", "interstitial")
                val entryAnnotations = arrayOf<Array<Annotation>?>(null, null, null, null)
                val descriptor = EnumDescriptor("ai.evmeto.android.sdk.Internal.AdType", values.size)
                values.forEachIndexed { index, value ->
                    descriptor.addElement(names.getOrNull(index) ?: value.name, false)
                    entryAnnotations.getOrNull(index)?.forEach { annotation ->
                        descriptor.pushAnnotation(annotation)
                    }
                }
                return EnumSerializer("ai.evmeto.android.sdk.Internal.AdType", values, descriptor)
            }
            5 -> return ListSerializer(String.serializer())
            6 -> return ListSerializer(ImpressionSerializer)
            7 -> return ListSerializer(SeatBidSerializer)
            8 -> return FirebaseAnalyticsHostApi.u()
            9 -> return IronSourcePrivacyApi.a()
            10 -> return LiftoffPrivacyApi.c()
            else -> return SharedPreferencesAsyncApi.h()
        }
    }
}
