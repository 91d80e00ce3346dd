// Stand-in for the obfuscated library class O1.e_2, which no registry here serves.
package O1

class e_2
