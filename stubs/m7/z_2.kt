// Stand-in for the obfuscated library class m7.z_2, which no registry here serves.
package m7

interface z_2
