/*
 * Both constructors store only the type constructor and arguments, and differ only in the kind
 * they record. The member scope, annotations and nullability passed in are dropped, so invoke's
 * result cannot depend on them.
 */
package types

import checker.KotlinTypeRefiner
import kotlin.jvm.internal.Lambda
import scopes.MemberScope

/**
 * Refinement callback for a type built from [typeConstructor]. It looks up the declaration
 * descriptor of the constructor but never produces a refined type.
 */
class RefinementLambda : Lambda<Any?>, Function1<KotlinTypeRefiner, Any?> {
    /**
     * Set to 1 by the five-argument constructor and to 0 by the four-argument one; both branches
     * of invoke do the same work.
     */
    val kind: Int
    val typeConstructor: TypeConstructor
    val arguments: List<*>

    constructor(
        memberScope: MemberScope,
        annotations: TypeAnnotations,
        typeConstructor: TypeConstructor,
        arguments: List<*>,
        nullable: Boolean
    ) : super(1) {
        kind = 1
        this.typeConstructor = typeConstructor
        this.arguments = arguments
    }

    override fun invoke(refiner: KotlinTypeRefiner): Any? {
        when (kind) {
            0 -> {
                typeConstructor.getDeclarationDescriptor()
                return null
            }
            else -> {
                typeConstructor.getDeclarationDescriptor()
                return null
            }
        }
    }

    constructor(
        annotations: TypeAnnotations,
        typeConstructor: TypeConstructor,
        arguments: List<*>,
        nullable: Boolean
    ) : super(1) {
        kind = 0
        this.typeConstructor = typeConstructor
        this.arguments = arguments
    }
}
