package types

/**
 * A type that is not a wrapper around another type; it unwraps to itself.
 */
abstract class UnwrappedType : AbstractKotlinType() {
    final override fun unwrap(): UnwrappedType = this
}
