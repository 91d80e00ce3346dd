package lambdas

import checker.KotlinTypeRefiner
import kotlin.jvm.internal.Lambda
import types.AbstractKotlinType
import types.IntersectionTypeConstructor

/**
 * One-argument callback whose behaviour is chosen by [kind]:
 * - 13: refinement of an intersection type; refines every intersected type with the
 *   [KotlinTypeRefiner] argument and returns the type of the refined intersection.
 * - 14: renders an [AbstractKotlinType] argument with the captured stringify function.
 *
 * The result type [R] is taken from where the lambda is used.
 */
class TypeLambda<R> : Lambda<R>, Function1<Any?, R> {
    val kind: Int
    val receiver: Any

    constructor(typeConstructor: IntersectionTypeConstructor, kind: Int) : super(1) {
        this.kind = kind
        this.receiver = typeConstructor
    }

    constructor(stringify: (AbstractKotlinType) -> String, kind: Int) : super(1) {
        this.kind = kind
        this.receiver = stringify
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): R = when (kind) {
        13 -> {
            val refiner = arg as KotlinTypeRefiner
            val typeConstructor = receiver as IntersectionTypeConstructor
            val refined = ArrayList<AbstractKotlinType>(typeConstructor.types.size)
            typeConstructor.types.mapTo(refined) { it.refine(refiner) }
            IntersectionTypeConstructor(refined).createType() as R
        }
        14 -> (receiver as (AbstractKotlinType) -> String)(arg as AbstractKotlinType) as R
        else -> throw IllegalStateException("Unknown TypeLambda kind $kind")
    }
}
