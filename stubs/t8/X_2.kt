// Stand-in for the obfuscated library class t8.X_2, which no registry here serves.
package t8

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A state flow holding [state]. */
class X_2(@JvmField @Volatile var state: Any?) {
    /** Sets the state to [update] if it is still [expected]. */
    fun h(expected: Any?, update: Any?): Boolean = f.compareAndSet(this, expected, update)

    companion object {
        @JvmField
        val f: AtomicReferenceFieldUpdater<X_2, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(X_2::class.java, Any::class.java, "state")
    }
}
