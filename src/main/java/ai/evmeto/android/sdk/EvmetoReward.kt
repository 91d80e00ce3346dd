package ai.evmeto.android.sdk

/** A reward with an amount and a type. */
class EvmetoReward(val amount: Int, val type: String) {
    companion object {
        /**
         * Default reward of one unit; internal, so only SDK code uses it.
         */
        internal val standard = EvmetoReward(amount = 1, type = "reward")
    }
}
