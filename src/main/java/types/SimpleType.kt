package types

import checker.KotlinTypeRefiner
import scopes.MemberScope

/**
 * A plain type: [typeConstructor] applied to [arguments], possibly nullable.
 *
 * [refinement] is asked for a refined type; when it gives no [SimpleType] the type refines to
 * itself.
 */
class SimpleType(
    private val annotationOwner: TypeAnnotations,
    private val typeConstructor: TypeConstructor,
    private val arguments: List<TypeProjection>,
    private val nullable: Boolean,
    private val memberScope: MemberScope,
    private val refinement: (KotlinTypeRefiner) -> Any?
) : UnwrappedType() {
    override fun getArguments(): List<TypeProjection> = arguments

    override fun getAnnotationOwner(): TypeAnnotations = annotationOwner

    override fun getConstructor(): TypeConstructor = typeConstructor

    override fun getMemberScope(): MemberScope = memberScope

    override fun isMarkedNullable(): Boolean = nullable

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType =
        refinement(kotlinTypeRefiner) as? SimpleType ?: this
}
