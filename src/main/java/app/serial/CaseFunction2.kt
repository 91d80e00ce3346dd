// CombinedContext is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serial

import android.os.Bundle

import android.util.Log

import app.coroutine.TrackedElement
import app.coroutinestate.FoldState
import app.lookup.SerializerLookup
import app.module.Modules
import app.reflect.ClassReference
import app.support.NullableSupport

import com.inmobi.media.ci
import com.inmobi.media.zc
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations

import java.io.IOException

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2

import okhttp3.Call

import org.json.JSONObject

/**
 * Dispatches two-argument callbacks by kind. These cover serializer lookups with type arguments,
 * coroutine context fold steps and logging of failed network calls. Any kind outside 0 to 17 takes
 * the else branch.
 */
class CaseFunction2(val kind: Int) : Function2<Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val clazz = p1 as ClassReference
            val types = p2 as List<*>
            // The !! turns a null result from serializersForTypes into a NullPointerException
            // instead of passing null on to the lookup.
            val serializers = SerializerLookup.serializersForTypes(Modules.EMPTY, types, true)!!
            SerializerLookup.parametrizedSerializerOrNull(clazz, serializers, TypeArgumentProvider(types, 0))
        }
        1 -> {
            val clazz = p1 as ClassReference
            val types = p2 as List<*>
            val serializers = SerializerLookup.serializersForTypes(Modules.EMPTY, types, true)!!
            // Differs from kind 0 only in the TypeArgumentProvider flag 1 and in wrapping a found
            // serializer with NullableSupport.nullable.
            val serializer = SerializerLookup.parametrizedSerializerOrNull(clazz, serializers, TypeArgumentProvider(types, 1))
            if (serializer != null) NullableSupport.nullable(serializer) else null
        }
        2 -> ci.a(p1 as String, p2 as Map<*, *>)
        3 -> zc.a(p1 as Bundle, p2 as String)
        4 -> TimeoutConfigurations.a(p1 as JSONObject, p2 as Int)
        5 -> {
            val acc = p1 as String
            val element = p2 as CoroutineContext.Element
            // Fold step that builds a context's text: the first element stands alone and later
            // ones follow a comma and a space. Folding A and then B from an empty string gives "A,
            // B".
            if (acc.length == 0) element.toString() else acc + ", " + element
        }
        6 -> {
            val acc = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            // Removing any element with the same key first makes the new element replace it rather
            // than appear twice.
            val removed = acc.minusKey(element.key)
            if (removed === EmptyCoroutineContext) {
                element
            } else {
                // Keeps the continuation interceptor as the last element
                val interceptor = removed[ContinuationInterceptor]
                if (interceptor == null) {
                    CombinedContext(removed, element)
                } else {
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext) {
                        CombinedContext(element, interceptor)
                    } else {
                        // Example: acc holds a Job and a dispatcher, and element is a name, so
                        // left is the Job and the result is ((Job, name), dispatcher). With the
                        // interceptor outermost, CombinedContext finds it on its first check.
                        CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }
        7 -> {
            p1 as Call?
            Log.e("EvmetoSDK", "Failed to send ad load received valid response: " + (p2 as IOException).message)
            Unit
        }
        8 -> {
            p1 as Call?
            Log.e("EvmetoSDK", "Failed to send ad load request: " + (p2 as IOException).message)
            Unit
        }
        9 -> {
            p1 as Call?
            Log.e("EvmetoSDK", "Failed to send Ad Show Metrics: " + (p2 as IOException).message)
            Unit
        }
        10 -> {
            p1 as Call?
            Log.e("EvmetoSDK", "Failed to send banner click: " + (p2 as IOException).message)
            Unit
        }
        11 -> {
            p1 as Call?
            Log.e("EvmetoSDK", "Failed to update user profile: " + (p2 as IOException).message)
            Unit
        }
        12 -> {
            val flag = p1 as Boolean
            p2 as CoroutineContext.Element?
            flag
        }
        // Kinds 13 and 14 fold by adding each element to the context built so far.
        13 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
        14 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
        15 -> {
            val count = p1 as Int
            p2 as CoroutineContext.Element?
            count + 1
        }
        16 -> {
            val element = p2 as CoroutineContext.Element?
            if (element is TrackedElement) {
                // Trace from 0: the first TrackedElement makes the result that element. The next
                // one finds no Int, counts the accumulator as 1 and returns 2, and a third returns
                // 3.
                val count = (p1 as? Int) ?: 1
                if (count == 0) element else count + 1
            } else {
                p1
            }
        }
        17 -> {
            var found = p1 as TrackedElement?
            val element = p2 as CoroutineContext.Element?
            if (found == null) {
                // Keeps the first TrackedElement met; later elements never replace it.
                found = element as? TrackedElement
            }
            found
        }
        else -> {
            // Returns the state unchanged, whatever the element is.
            val state = p1 as FoldState?
            p2 as CoroutineContext.Element?
            state
        }
    }
}
