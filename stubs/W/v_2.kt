// Stand-in for the obfuscated library class W.v_2, which no registry here serves.
package W

import android.view.View

interface v_2 {
    fun y(view: View, insets: E0_2): E0_2
}
