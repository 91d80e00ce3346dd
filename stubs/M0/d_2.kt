// Stand-in for the obfuscated library class M0.d_2, which no registry here serves.
package M0

/** A load task; [b] receives its failure. */
open class d_2(@JvmField val b: Completer) {
    open fun a() {
    }

    interface Completer {
        fun x(error: Throwable): Boolean
    }
}
