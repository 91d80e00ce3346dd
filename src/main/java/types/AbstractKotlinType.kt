/*
 * Base type whose equality needs matching nullability plus a strict structural check of the
 * unwrapped types, and whose hash is memoized from constructor, arguments and nullability.
 * Subclasses supply constructor, arguments, scope, annotation owner, refinement and unwrapping.
 */
package types

import annotations.Annotated
import annotations.Annotations
import checker.KotlinTypeRefiner
import checker.TypeCheckerContext
import model.KotlinTypeMarker
import scopes.MemberScope

abstract class AbstractKotlinType : Annotated, KotlinTypeMarker {
    final override fun getAnnotations(): Annotations = getAnnotationOwner().annotationsOf()

    abstract fun getArguments(): List<TypeProjection>

    abstract fun getAnnotationOwner(): TypeAnnotations

    abstract fun getConstructor(): TypeConstructor

    abstract fun getMemberScope(): MemberScope

    abstract fun isMarkedNullable(): Boolean

    // Cached hash code; 0 means it has not been computed yet
    var cachedHashCode: Int = 0

    abstract fun refine(kotlinTypeRefiner: KotlinTypeRefiner): AbstractKotlinType

    abstract fun unwrap(): UnwrappedType

    /**
     * Nullability is compared before strictlyEqual, so distinct instances differing only in
     * nullability are never equal.
     */
    final override fun equals(other: Any?): Boolean = this === other ||
            other is AbstractKotlinType
            && isMarkedNullable() == other.isMarkedNullable()
            && TypeChecks.strictlyEqual(
                TypeCheckerContext.INSTANCE,
                unwrap(),
                other.unwrap()
            )

    /**
     * A computed hash of exactly 0 is recomputed on each call; error types use the identity hash
     * instead. Example: constructor hash 5, arguments hash 7, nullable gives (5*31+7)*31+1 = 5023.
     */
    final override fun hashCode(): Int = cachedHashCode.let {
        if (it != 0) return it

        var result: Int =
            if (TypeChecks.isError(this)) super.hashCode()
            else (getConstructor().hashCode() * 31 + getArguments().hashCode()) * 31 +
                    (if (isMarkedNullable()) 1 else 0)

        cachedHashCode = result
        result
    }
}
