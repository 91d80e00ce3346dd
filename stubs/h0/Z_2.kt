// Stand-in for the obfuscated library class h0.Z_2, which no registry here serves.
package h0

class Z_2(a: Int) : j0_2(a)
