package types

import checker.TypeCheckerContext

/**
 * Structural checks on types.
 */
object TypeChecks {
    /**
     * True when [a] and [b] have equal constructors, the same nullability and pairwise strictly
     * equal arguments.
     */
    fun strictlyEqual(context: TypeCheckerContext, a: UnwrappedType, b: UnwrappedType): Boolean {
        if (a === b) return true
        if (a.isMarkedNullable() != b.isMarkedNullable()) return false
        if (a.getConstructor() != b.getConstructor()) return false
        val argsA = a.getArguments()
        val argsB = b.getArguments()
        if (argsA.size != argsB.size) return false
        return argsA.indices.all { strictlyEqual(context, argsA[it].type.unwrap(), argsB[it].type.unwrap()) }
    }

    /** No error types are modelled, so no type is an error type. */
    @Suppress("UNUSED_PARAMETER")
    fun isError(type: AbstractKotlinType): Boolean = false
}
