// Stand-in for the obfuscated library class J6.m_2, which no registry here serves.
package J6

class m_2(val code: Int) : RuntimeException()
