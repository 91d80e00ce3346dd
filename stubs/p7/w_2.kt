// Stand-in for the obfuscated library class p7.w_2, which no registry here serves.
package p7

interface w_2
