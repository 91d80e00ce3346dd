package random

/**
 * A generator backed by a platform java.util.Random supplied by [getRandom].
 */
abstract class PlatformRandom : BaseRandom() {
    abstract fun getRandom(): java.util.Random

    // The upper bitCount bits of a random int; 0 bits gives 0.
    override fun nextBits(bitCount: Int): Int =
        getRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = getRandom().nextInt()
}
