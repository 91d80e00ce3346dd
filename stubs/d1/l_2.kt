// Stand-in for the obfuscated library class d1.l_2, which no registry here serves.
package d1

interface l_2
