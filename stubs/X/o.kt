// Stand-in for the obfuscated library class X.o, which no registry here serves.
package X

import android.view.View

interface o {
    fun p(view: View): Boolean
}
