// Stand-in for the obfuscated library class d8.c_2, which no registry here serves.
package d8

import m7.v_2

open class c_2 : v_2
