// Stand-in for the obfuscated library class g7.I_2, which no registry here serves.
package g7

import m7.v_2

class I_2(val container: G_2, val descriptor: v_2)
