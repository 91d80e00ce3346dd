/*
 * Builds a SimpleType by passing every argument straight to its constructor; the refinement
 * function is kept and is asked later whenever the type is refined.
 */
package types

import checker.KotlinTypeRefiner
import scopes.MemberScope

/**
 * Creates types.
 */
object TypeFactory {
    fun createType(
        annotations: TypeAnnotations,
        constructor: TypeConstructor,
        arguments: List<TypeProjection>,
        nullable: Boolean,
        memberScope: MemberScope,
        refinement: (KotlinTypeRefiner) -> Any?
    ): SimpleType = SimpleType(annotations, constructor, arguments, nullable, memberScope, refinement)
}
