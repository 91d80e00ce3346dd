package modern

import java.util.concurrent.ThreadLocalRandom
import random.PlatformRandom

/**
 * The generator for current SDKs: the calling thread's ThreadLocalRandom.
 */
internal class ModernRandom : PlatformRandom() {
    override fun getRandom(): java.util.Random = ThreadLocalRandom.current()
}
