package random

import java.io.Serializable

/**
 * The serialised form of [DefaultRandom]: it reads back as the shared [BaseRandom.Default].
 */
class Serialized private constructor() : Serializable {
    private fun readResolve(): Any = BaseRandom.Default

    companion object {
        private const val serialVersionUID: Long = 0L
        val INSTANCE: Serialized = Serialized()
    }
}
