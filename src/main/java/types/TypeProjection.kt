package types

/**
 * A type argument; equal projections have strictly equal types.
 */
data class TypeProjection(val type: AbstractKotlinType)
