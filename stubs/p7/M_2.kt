// Stand-in for the obfuscated library class p7.M_2, which no registry here serves.
package p7

import m7.v_2

interface M_2 : v_2
