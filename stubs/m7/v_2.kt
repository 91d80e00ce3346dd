// Stand-in for the obfuscated library class m7.v_2, which no registry here serves.
package m7

interface v_2
