// Stand-in for the obfuscated library class p7.k_2, which no registry here serves.
package p7

import m7.v_2

interface k_2 : v_2
