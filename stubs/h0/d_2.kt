// Stand-in for the obfuscated library class h0.d_2, which no registry here serves.
package h0

class d_2(a: Int) : j0_2(a)
