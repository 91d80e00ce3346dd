// Stand-in for the obfuscated library class l8.a_2, which no registry here serves.
package l8

interface a_2
