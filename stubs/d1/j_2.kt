// Stand-in for the obfuscated library class d1.j_2, which no registry here serves.
package d1

import W.E0_2
import android.view.View

interface j_2 {
    fun a(view: View, insets: E0_2, padding: i_2): E0_2
}
