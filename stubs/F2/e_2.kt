// Stand-in for the obfuscated library class F2.e_2, which no registry here serves.
package F2

import android.text.TextWatcher
import android.widget.EditText

class e_2 {
    @JvmField
    var a_5: EditText? = null

    @JvmField
    var b: TextWatcher? = null
}
