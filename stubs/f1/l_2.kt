// Stand-in for the obfuscated library class f1.l_2, which no registry here serves.
package f1

import android.os.Handler

/** A renderer: [R0] its output surface, [G0] its event dispatcher, [U0] whether the first frame was reported. */
open class l_2(@JvmField var R0: Any?, @JvmField val G0: Dispatcher) {
    @JvmField
    var U0: Boolean = false

    open fun F0(reason: Int, count: Int) {
    }

    class Dispatcher(@JvmField val b: Handler?)
}
