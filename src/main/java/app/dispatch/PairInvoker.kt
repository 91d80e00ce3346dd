/*
 * Adapts a two-argument function type to one of six actions chosen by the kind fixed at
 * construction. Kinds 0 to 3 pass target and both arguments to a static helper and return its
 * result. Kind 4 reports an opened URL to a CloseCallback, and any other kind runs one step of a
 * fold over coroutine context elements. That fold compares each element with the one held under
 * the same key in the target's s and returns a running count, or Int.MIN_VALUE on a mismatch.
 */
package app.dispatch

import ai.evmeto.android.sdk.EvmetoInterstitialAd
import ai.evmeto.android.sdk.EvmetoRewardedAd
import callbacks.CloseCallback
import com.inmobi.media.Ua
import com.inmobi.media.V5
import kotlin.coroutines.CoroutineContext
import okhttp3.Call
import java.io.IOException

/**
 * Two-argument function that performs one of several actions, chosen by [kind].
 */
class PairInvoker : Function2<Any?, Any?, Any?> {
    @JvmField val target: Any?
    @JvmField val kind: Int

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> return Ua.a(target as Ua?, p1 as String?, p2 as Map<String?, String?>?)
            1 -> return V5.a(target as V5?, p1 as String?, p2 as Map<String?, String?>?)
            2 -> return EvmetoInterstitialAd.handleBidFailure(target as EvmetoInterstitialAd?, p1 as Call?, p2 as IOException?)
            3 -> return EvmetoRewardedAd.onBidRequestFailed(target as EvmetoRewardedAd?, p1 as Call?, p2 as IOException?)
            // Built by ViewActionFunction kind 10 around a banner's dismiss listener. p1 must be a
            // non-null String and p2 a non-null Int, or the casts throw.
            4 -> { // Banner dismiss listener
                (target as CloseCallback).onUrlOpened(p1 as String, p2 as Int)
                return Unit
            }
            else -> { // Flow collection context check
                // p1 is the count carried from the previous fold step; a null or non-Int value
                // throws here.
                var currentSum = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // This is the element stored under the same key in target's s, and it may be null.
                val originalKeyElement = (target as u8.y_2).s[key]

                if (key === q8.g0.a) {
                    val expectedJob = originalKeyElement as q8.h0_2?
                    var job = element as q8.h0_2?
                    // Walk up through scope coroutines until the expected job or another job is reached
                    while (job != null) {
                        // The walk steps only through v8.q_2 jobs; it stops at the expected job or
                        // at the first job of any other type.
                        if (job === expectedJob || job !is v8.q_2) break
                        // A null parent ends the loop with job null.
                        job = (q8.u0.b.get(job) as q8.q_2?)?.parent
                    }
                    // A mismatch here includes reaching null while an expected job exists; if both
                    // are null, the check passes.
                    if (job !== expectedJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                            "$job, expected child of $expectedJob.\n\t\t" +
                            "FlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\t" +
                            "To mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A match adds to the count only when the expected job is non-null.
                    if (expectedJob != null) {
                        currentSum++
                    }
                } else if (element !== originalKeyElement) {
                    // Any other element that is not the identical instance stored for its key sets
                    // the result to Int.MIN_VALUE; later steps still increment from there.
                    currentSum = Int.MIN_VALUE
                } else {
                    currentSum++
                }
                return currentSum
            }
        }
    }
}
