/*
 * Models the constructor of an intersection type. The given types are copied into an
 * insertion-ordered set that serves as supertypes and as the basis for equality and hash, and that
 * seeds the member scope of the type built by createType. Equality ignores owner, and rendering
 * sorts the types so output does not depend on insertion order.
 */
package types

import builtins.KotlinBuiltIns
import descriptors.ClassifierDescriptor
import descriptors.TypeParameterDescriptor
import lambdas.TypeLambda
import model.TypeConstructorMarker
import scopeutil.ScopeFactory
import java.util.AbstractCollection

/**
 * Type constructor of the intersection of [types], rendered as `{A & B & C}`.
 *
 * It has the intersected types as supertypes, no parameters and no declaration descriptor.
 */
class IntersectionTypeConstructor(typesToIntersect: AbstractCollection<AbstractKotlinType>) :
        TypeConstructor, TypeConstructorMarker {

    var owner: AbstractKotlinType? = null
    val types: LinkedHashSet<AbstractKotlinType> = LinkedHashSet(typesToIntersect)
    /**
     * Taken once from the set, so constructors over the same types share a hash, matching equals.
     */
    val hashCode: Int = types.hashCode()

    fun createType(): SimpleType =
        TypeFactory.createType(
            TypeAnnotations.EMPTY,
            this,
            emptyList(),
            false,
            ScopeFactory.create(types, "member scope for intersection type"),
            TypeLambda(this, 13)
        )

    override fun getParameters(): List<TypeParameterDescriptor> = emptyList()

    override fun getSupertypes(): Collection<AbstractKotlinType> = types

    override fun getDeclarationDescriptor(): ClassifierDescriptor? = null

    /**
     * Built-ins come from the first type in iteration order; an empty set makes next() throw
     * NoSuchElementException.
     */
    override fun getBuiltIns(): KotlinBuiltIns =
        types.iterator().next().getConstructor().getBuiltIns()

    override fun isDenotable(): Boolean = false

    override fun hashCode(): Int = hashCode

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is IntersectionTypeConstructor -> false
        // NB: it's not necessary to have the same owner to get equal types
        else -> types == other.types
    }

    /**
     * Sorting with StringifyComparator before joining renders, for example, both [B, A] and [A, B]
     * as {A & B}.
     */
    fun render(getProperTypeRelatedToStringify: (AbstractKotlinType) -> String): String =
        types.sortedWith(StringifyComparator(getProperTypeRelatedToStringify))
            .joinToString(
                separator = " & ",
                prefix = "{",
                postfix = "}",
                transform = TypeLambda(getProperTypeRelatedToStringify, 14)
            )

    override fun toString(): String =
        render(TypeToString.INSTANCE)
}
