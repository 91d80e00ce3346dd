// Stand-in for the invented app.text.StringConcat, which no registry here serves.
package app.text

object StringConcat {
    @JvmStatic
    fun prefixed(value: Int, prefix: String): String = prefix + value
}
