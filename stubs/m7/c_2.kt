// Stand-in for the obfuscated library class m7.c_2, which no registry here serves.
package m7

interface c_2
