// Stand-in for the obfuscated library class p7.L_2, which no registry here serves.
package p7

import m7.v_2

interface L_2 : v_2
