// Stand-in for the obfuscated library class h0.b0_2, which no registry here serves.
package h0

class b0_2(a: Int) : j0_2(a)
