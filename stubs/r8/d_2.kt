// Stand-in for the obfuscated library class r8.d_2 (a handler-backed dispatcher), which no registry here serves.
package r8

import android.os.Handler

class d_2(@JvmField val c: Handler)
