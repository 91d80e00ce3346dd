// Stand-in for the obfuscated library class g7.G_2, which no registry here serves.
package g7

open class G_2
