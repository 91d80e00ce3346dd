// Stand-in for the obfuscated library class p0.h_2, which no registry here serves.
package p0

import android.widget.TextView

class h_2(val view: TextView)
