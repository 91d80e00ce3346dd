// Stand-in for the obfuscated library class g7.u0, which no registry here serves.
package g7

class u0(message: String) : RuntimeException(message)
