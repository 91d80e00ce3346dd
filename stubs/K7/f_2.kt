// Stand-in for the obfuscated library class K7.f_2, which no registry here serves.
package K7

class f_2(val name: String)
