package types

/**
 * Orders types by the string [stringify] gives for them.
 */
class StringifyComparator(
    private val stringify: (AbstractKotlinType) -> String
) : Comparator<AbstractKotlinType> {
    override fun compare(a: AbstractKotlinType, b: AbstractKotlinType): Int =
        stringify(a).compareTo(stringify(b))
}
