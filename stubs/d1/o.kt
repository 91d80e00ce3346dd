// Stand-in for the obfuscated library class d1.o, which no registry here serves.
package d1

import O1.e_2

object o {
    @JvmField
    val e = e_2()
}
