/*
 * Gives PlatformRandom a java.util.Random for each thread, created lazily the first time that
 * thread calls get.
 */
package random

internal class ThreadRandom : PlatformRandom() {
    private val randoms = RandomThreadLocal()

    override fun getRandom(): java.util.Random = randoms.get()

    // One java.util.Random per thread.
    private class RandomThreadLocal : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }
}
