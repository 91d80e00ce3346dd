// Stand-in for the obfuscated library class m7.p_2, which no registry here serves.
package m7

interface p_2
