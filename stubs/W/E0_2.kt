// Stand-in for the obfuscated library class W.E0_2, which no registry here serves.
package W

/** Window insets; [a] answers for them. */
class E0_2(@JvmField val a: Impl) {
    interface Impl {
        /** The insets of the types in [typeMask]. */
        fun f(typeMask: Int): Insets

        /** These insets with the system window insets consumed. */
        fun c(): E0_2
    }

    /** Start (or left), top, end (or right) and bottom insets. */
    class Insets(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int)
}
