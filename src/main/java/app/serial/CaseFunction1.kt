/*
 * Dispatches single-argument callbacks by an integer kind fixed at construction, so one class can
 * stand in for many separate lambdas. Each invoke casts its argument to the type that kind
 * expects, runs one step and returns that result or Unit. An argument of the wrong type ends in a
 * ClassCastException. Kinds 0 and 1 supply the class serializer lookups built in Serializers, kind
 * 3 lists the JSON element descriptors, and the remaining kinds forward to other calls or set JSON
 * options.
 */
package app.serial

import app.common.Payload
import app.deferred.DescriptorSupplier
import app.descriptor.DescriptorBuilder
import app.json.DeferredDescriptor
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import app.jsontext.JsonQuoting
import app.lookup.SerializerLookup
import app.reflect.ClassReference
import app.serialcore.ClassChecks
import app.support.NullableSupport

import ai.evmeto.android.sdk.EvmetoBannerAd
import ai.evmeto.android.sdk.EvmetoFeedAd
import ai.evmeto.android.sdk.EvmetoInterstitialAd
import ai.evmeto.android.sdk.EvmetoRewardedAd
import ai.evmeto.android.sdk.EvmetoSDK

import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.B1_2
import com.inmobi.media.I2_2
import com.inmobi.media.Jh
import com.inmobi.media.Lg
import com.inmobi.media.Se
import com.inmobi.media.Vg
import com.inmobi.media.Wg
import com.inmobi.media.Wj
import com.inmobi.media.ci
import com.inmobi.media.d6_2
import com.inmobi.media.ki
import com.inmobi.media.r7_2
import com.inmobi.media.w3_2

import kotlin.jvm.functions.Function1

import org.json.JSONObject

/**
 * kind is a val, so the branch taken by invoke never changes after construction; any value outside
 * 0 to 28 takes the else branch.
 */
class CaseFunction1(val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The result is null only when the direct lookup finds nothing and ClassChecks also
            // rejects polymorphism for the class.
            val clazz = p1 as ClassReference
            // Falls back to a polymorphic serializer when no direct one exists
            SerializerLookup.serializerOrNull(clazz)
                ?: if (ClassChecks.supportsPolymorphism(clazz)) PolymorphicSerializer(clazz) else null
        }
        1 -> {
            val clazz = p1 as ClassReference
            val serializer = SerializerLookup.serializerOrNull(clazz)
                ?: if (ClassChecks.supportsPolymorphism(clazz)) PolymorphicSerializer(clazz) else null
            // Same lookup as kind 0, but a serializer that is found is wrapped by
            // NullableSupport.nullable, while a missing one stays null and is not wrapped.
            if (serializer != null) NullableSupport.nullable(serializer) else null
        }
        2 -> {
            // Only checks the argument type and leaves the builder untouched.
            p1 as DescriptorBuilder
            Unit
        }
        3 -> {
            val builder = p1 as DescriptorBuilder
            // Registers five named elements in this order, and the DescriptorSupplier kinds 1 to 5
            // follow the names in step. Each descriptor sits behind a DeferredDescriptor instead
            // of being built here.
            DescriptorBuilder.addElement(builder, "JsonPrimitive", DeferredDescriptor(DescriptorSupplier(1)))
            DescriptorBuilder.addElement(builder, "JsonNull", DeferredDescriptor(DescriptorSupplier(2)))
            DescriptorBuilder.addElement(builder, "JsonLiteral", DeferredDescriptor(DescriptorSupplier(3)))
            DescriptorBuilder.addElement(builder, "JsonObject", DeferredDescriptor(DescriptorSupplier(4)))
            DescriptorBuilder.addElement(builder, "JsonArray", DeferredDescriptor(DescriptorSupplier(5)))
            Unit
        }
        4 -> {
            val entry = p1 as Map.Entry<*, *>
            val key = entry.key as String
            val value = entry.value as JsonElement?
            val builder = StringBuilder()
            JsonQuoting.printQuoted(builder, key)
            builder.append(':').append(value).toString()
        }
        // Kinds 5 to 18 pass the cast argument straight to one call each and return that call's
        // result unchanged.
        5 -> B1_2.a(p1 as AppSetIdInfo)
        6 -> Jh.a(p1 as I2_2)
        7 -> Lg.a(p1 as String)
        8 -> Lg.b(p1 as String)
        9 -> Se.a(p1 as Map.Entry<*, *>)
        10 -> Vg.a(p1 as Wg)
        11 -> Wj.a(p1 as I2_2)
        12 -> ci.b(p1 as ki)
        13 -> ci.a(p1 as ki)
        14 -> ci.c(p1 as ki)
        15 -> ci.a(p1 as JSONObject)
        16 -> d6_2.a(p1 as Int)
        17 -> r7_2.a(p1 as ci)
        18 -> w3_2.a(p1 as I2_2)
        19 -> {
            val value = p1 as Byte
            // Gives two uppercase hex digits, padded with zero: 10 gives 0A. For a negative byte
            // such as -1 the result is FF, because the formatter adds 256 to negative Byte values.
            String.format("%02X", value)
        }
        // Kinds 20 to 23 hand the JSON builder to the configureJson of the banner, feed,
        // interstitial or rewarded ad class, one kind per ad type.
        20 -> EvmetoBannerAd.configureJson(p1 as JsonBuilder)
        21 -> EvmetoFeedAd.configureJson(p1 as JsonBuilder)
        22 -> EvmetoInterstitialAd.configureJson(p1 as JsonBuilder)
        23 -> EvmetoRewardedAd.configureJson(p1 as JsonBuilder)
        // Kinds 24 and 25 call two overloads of the same method, and the overload is picked by
        // whether the argument is a String or a Byte.
        24 -> EvmetoSDK.a(p1 as String)
        25 -> EvmetoSDK.a(p1 as Byte)
        26 -> {
            val builder = p1 as JsonBuilder
            // Changes the builder in place, so the resulting JSON configuration skips keys that
            // have no matching property instead of failing on them; kind 27 does exactly the same.
            builder.ignoreUnknownKeys = true
            Unit
        }
        27 -> {
            val builder = p1 as JsonBuilder
            builder.ignoreUnknownKeys = true
            Unit
        }
        28 -> {
            // Kind 28 and every unlisted kind only cast the argument, which may be null, and
            // return Unit.
            p1 as Payload?
            Unit
        }
        else -> {
            p1 as Payload?
            Unit
        }
    }
}
