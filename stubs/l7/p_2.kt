// Stand-in for the obfuscated library class l7.p_2, which no registry here serves.
package l7

import m7.f_2

interface p_2 {
    /** The class that [descriptor] maps to, if any. */
    fun f(descriptor: f_2): f_2?
}
