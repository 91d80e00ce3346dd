package types

import annotations.Annotations

/**
 * Owner of the [Annotations] of a type; [EMPTY] owns no annotations.
 */
class TypeAnnotations private constructor(private val annotations: Annotations) {
    fun annotationsOf(): Annotations = annotations

    companion object {
        @JvmField
        val EMPTY: TypeAnnotations = TypeAnnotations(object : Annotations {
            override fun toString(): String = "[]"
        })
    }
}
