// Stand-in for the obfuscated library class p0.i_2, which no registry here serves.
package p0

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class i_2(val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
