// Stand-in for the obfuscated library class g7.O_2, which no registry here serves.
package g7

import p7.K_2

class O_2(val container: G_2, val descriptor: K_2)
