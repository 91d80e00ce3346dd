package random

import modern.ModernRandom
import platform.SdkVersionInfo

/**
 * Base class of the random number generators; every value is built from [nextBits].
 */
public abstract class BaseRandom {
    public open fun nextInt(): Int = nextBits(32)

    public open fun nextIntUntil(until: Int): Int = nextIntBetween(0, until)

    public open fun nextIntBetween(from: Int, until: Int): Int {
        // Throws IllegalArgumentException when until <= from, including equal bounds.
        require(until > from) { "Random range is empty: [$from, $until)." }

        val n = until - from

        // n overflows negative when the span exceeds Int.MAX_VALUE; exactly 2^31 wraps to
        // Int.MIN_VALUE, which still passes the power-of-two test.
        if (n > 0 || n == Int.MIN_VALUE) {
            val rnd = when {
                (n and -n) == n -> {
                    // Fast path for n being a power of two.
                    nextBits(31 - n.countLeadingZeroBits())
                }
                else -> {
                    var v: Int
                    // Retries when bits lands in the last partial block of n, which would favour
                    // small residues; overflow to negative marks that case.
                    do {
                        val bits = nextInt().ushr(1)
                        v = bits % n
                    } while (bits - v + (n - 1) < 0)
                    v
                }
            }

            return from + rnd
        } else {
            // Span wider than Int.MAX_VALUE: over half of all ints fall in range, so retries stay
            // few.
            while (true) {
                val rand = nextInt()
                if (rand in from until until) {
                    return rand
                }
            }
        }
    }

    /**
     * Generates a uniformly distributed integer number having the number of bits specified by [bitCount] lowest bits
     * of the resulting number, and all the other bits zero.
     */
    public abstract fun nextBits(bitCount: Int): Int

    companion object {
        val Default: DefaultRandom = DefaultRandom()

        // SDKs known to be below 34 use a per-thread java.util.Random.
        internal val Implementation: PlatformRandom = run {
            // An unknown (null) version selects ModernRandom.
            val sdkVersion = SdkVersionInfo.sdkVersion
            if (sdkVersion != null && sdkVersion < 34) {
                ThreadRandom()
            } else {
                ModernRandom()
            }
        }
    }

}
