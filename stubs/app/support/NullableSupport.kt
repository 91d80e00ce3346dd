// Stand-in for the invented app.support.NullableSupport (nullable serializer wrapping), which no registry here serves.
package app.support

object NullableSupport {
    class Nullable(val serializer: Any)

    @JvmStatic
    fun nullable(serializer: Any): Any = Nullable(serializer)
}
