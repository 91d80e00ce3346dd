// Stand-in for the obfuscated library class g7.M_2, which no registry here serves.
package g7

import p7.K_2

class M_2(val container: G_2, val descriptor: K_2)
