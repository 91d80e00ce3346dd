// Stand-in for the obfuscated library class w4.E_2, which no registry here serves.
package w4

import android.view.View

object E_2 {
    /** Whether [view] is laid out right to left. */
    @JvmStatic
    fun i(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
