// Stand-in for the obfuscated library class n7.h_2, which no registry here serves.
package n7

interface h_2
